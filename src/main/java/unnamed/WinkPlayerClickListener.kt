/*
 * Handles clicks on WinkPlayerView controls, with the control picked by kind. Kind 0 toggles mute,
 * 1 toggles play/pause, and 2 and 3 notify the skip listeners. Kinds 1 to 3 then reapply
 * showTimeoutMs to the control view, or skip that when the view is null.
 */
package unnamed

import android.view.View

import ru.rt.video.player.view.WinkPlayerView
import ru.rt.video.player.view.WinkPlayerViewAction122
import ru.rt.video.player.view.WinkPlayerViewAction131
import ru.rt.video.player.view.WinkPlayerViewAction141

// Handles clicks on the WinkPlayerView controls; kind selects the control.
class WinkPlayerClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // A click counts only while the icon is visible and the control is in VOLUME mode.
                // A missing icon or brightness mode makes the click do nothing.
                if (WinkPlayerView.volumeBrightnessIconOf(target as WinkPlayerView)?.visibility != View.VISIBLE) return
                val wp = target as WinkPlayerView
                if (wp.brightnessVolumeControlState != WinkPlayerView.BrightnessVolumeControlState.VOLUME) return
                val playerController = wp.playerController
                if (playerController.isMuted) {
                    playerController.unmute()
                } else {
                    playerController.mute()
                }
            }
            1 -> {
                val wp = target as WinkPlayerView
                // The state is read before the toggle and read again after the play/pause
                // listeners run. The icon is redrawn only when the final state differs from the
                // state before the click.
                val prevState = WinkPlayerView.playerControllerOf(wp).isPlayWhenReady
                val newState = WinkPlayerView.playerControllerOf(wp)
                if (newState.isPlayWhenReady) {
                    newState.player.setPlayWhenReady(false)
                } else {
                    newState.player.setPlayWhenReady(true)
                }
                wp.listeners.playPauseListeners.notifyListeners(WinkPlayerViewAction122)
                val currentState = WinkPlayerView.playerControllerOf(wp).isPlayWhenReady
                if (prevState != currentState) {
                    wp.updatePlayPauseIcon(true)
                }
                wp.playerControlView?.setShowTimeoutMs(wp.showTimeoutMs)
            }
            2 -> {
                val wp = target as WinkPlayerView
                // Skips in one direction. Kind 3 sends WinkPlayerViewAction141 to the same
                // listeners instead.
                wp.listeners.skipListeners.notifyListeners(WinkPlayerViewAction131)
                wp.playerControlView?.setShowTimeoutMs(wp.showTimeoutMs)
            }
            3 -> {
                val wp = target as WinkPlayerView
                wp.listeners.skipListeners.notifyListeners(WinkPlayerViewAction141)
                wp.playerControlView?.setShowTimeoutMs(wp.showTimeoutMs)
            }
            else -> throw NullPointerException()
        }
    }
}
