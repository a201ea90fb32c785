package ru.rt.video.player.util

import android.view.LayoutInflater
import android.view.View
import ru.rt.video.player.BaseWinkPlayer
import ru.rt.video.player.controller.WinkPlayerController
import ru.rt.video.player.mediator.WinkPlayerViewMediator
import ru.rt.video.player.service.AttachParams
import ru.rt.video.player.service.CustomAction
import ru.rt.video.player.view.WinkPlayerControlView

/**
 * Click on one of the custom action buttons VideoService.attach puts into the controls: the
 * action is reported to the view's custom-action listeners, and the controls stay shown for the
 * full timeout.
 */
class PlayerViewAttachActionListener(
    private val action: CustomAction,
    private val playerControlView: WinkPlayerControlView,
    private val playerController: WinkPlayerController,
    private val player: BaseWinkPlayer,
    private val viewMediator: WinkPlayerViewMediator,
    private val params: AttachParams,
    private val layoutInflater: LayoutInflater
) : View.OnClickListener {

    override fun onClick(view: View) {
        viewMediator.listeners.customActionsListeners { onCustomAction(action) }
        playerControlView.show()
    }
}
