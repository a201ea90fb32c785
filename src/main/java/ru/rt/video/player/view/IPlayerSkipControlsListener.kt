/*
 * Callbacks for skip controls appearing or disappearing, collected in WinkPlayerViewListeners.
 */
package ru.rt.video.player.view

interface IPlayerSkipControlsListener {

    fun onSkipControlsShown()

    fun onSkipControlsHidden()
}
