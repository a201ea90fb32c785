/*
 * Callback receiving a CustomAction, held in WinkPlayerViewListeners.customActionsListeners.
 */
package ru.rt.video.player.view

import ru.rt.video.player.service.CustomAction

interface ICustomActionsListener {

    fun onCustomAction(customAction: CustomAction)
}
