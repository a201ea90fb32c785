/*
 * A click listener that tells every custom-action listener held by the mediator about the
 * CustomAction it was built for.
 */
package ru.rt.video.player.util

import android.view.LayoutInflater
import android.view.View

import ru.rt.video.player.BaseWinkPlayer
import ru.rt.video.player.controller.WinkPlayerController
import ru.rt.video.player.mediator.WinkPlayerViewMediator
import ru.rt.video.player.service.AttachParams
import ru.rt.video.player.service.CustomAction
import ru.rt.video.player.view.WinkPlayerControlView

class AttachClickListener(
        private val action: CustomAction,
        view: WinkPlayerControlView,
        controller: WinkPlayerController,
        player: BaseWinkPlayer,
        private val mediator: WinkPlayerViewMediator,
        params: AttachParams,
        inflater: LayoutInflater
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each click passes the same action instance, so one listener object serves exactly one
        // action.
        mediator.listeners.customActionsListeners.forEach {
            it.onCustomAction(action)
        }
    }
}
