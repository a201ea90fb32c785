/*
 * Carries out the gestures reported by PlayerGestureHelper on a WinkPlayerView and its controller.
 * Vertical drags go to the view's volume and brightness adjustment, and taps toggle the controls.
 * A run of taps on one side shows a rewind animation labelled tapCount × 10 seconds, and the
 * matching seek then moves the position by 10 000 ms per tap, clamped to the media bounds. If a
 * rewind would overshoot the start or the end, the helper's tap run is reset and the seek happens
 * at once instead of animating.
 */
package ru.rt.video.player.util

import android.graphics.drawable.Animatable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.quadenex.viewrightplayer2.R.string

import ru.rt.video.player.R.id
import ru.rt.video.player.controller.IWinkPlayerController
import ru.rt.video.player.utils.IPlayerControlsActions
import ru.rt.video.player.utils.PlayerGestureHelper
import ru.rt.video.player.view.WinkPlayerView

class PlayerGestureListener(
        private val controller: IWinkPlayerController,
        private val playerView: WinkPlayerView,
        private val helper: PlayerGestureHelper
) : IPlayerControlsActions {
    override fun onVolumeChanged(distance: Float) {
        playerView.adjustVolume(distance)
    }

    override fun changeBrightness(distance: Float) {
        playerView.adjustBrightness(distance)
    }

    override fun showRewindBackward(tapCount: Int, x: Float, y: Float) {
        fun doWhenCantScrollMore() {
            helper.reset()
            seekBackward(tapCount)
        }
        playerView.hideControls()
        // For example, with position 25 000 ms and tapCount 3, 25 000 − 30 000 ≤ 0, so the helper
        // is reset and seekBackward clamps the jump to 0.
        if (controller.currentPosition - 10000L * tapCount <= 0) {
            doWhenCantScrollMore()
        } else {
            // If the cached backward group is absent, nothing is animated and no seek is made on
            // this call.
            if (playerView.findViewCached(id.groupBackward) == null) return
            playerView.flashViewAlpha(playerView.findViewCached(id.groupBackward) as LinearLayout)
            playerView.forceRipple(playerView.findViewCached(id.leftRipple), x, y)
            (playerView.findViewCached(id.textBackward) as TextView).text = playerView.context.getString(string.rewind_seconds, tapCount * 10)
            ((playerView.findViewCached(id.rewindBackward) as AppCompatImageView).drawable as Animatable).start()
        }
    }

    override fun seekBackward(tapCount: Int) {
        // Each tap is worth 10 000 ms, and results at or before zero clamp to 0; for example, 8
        // 000 − 10 000 seeks to 0.
        val newPosition = controller.currentPosition - 10000L * tapCount
        if (newPosition <= 0) controller.seekTo(0) else controller.seekTo(newPosition)
    }

    override fun showRewindForward(tapCount: Int, x: Float, y: Float) {
        fun doWhenCantScrollMore() {
            helper.reset()
            seekForward(tapCount)
        }

        playerView.hideControls()
        // This mirrors the backward check but uses strict greater-than, so landing exactly on the
        // duration still animates.
        if (controller.currentPosition + 10000L * tapCount > controller.duration) {
            doWhenCantScrollMore()
        } else {
            // Here presence is tested on rewindForward, whereas the backward branch tests
            // groupBackward.
            if (playerView.findViewCached(id.rewindForward) == null) return
            playerView.flashViewAlpha(playerView.findViewCached(id.groupForward) as LinearLayout)
            playerView.forceRipple(playerView.findViewCached(id.rightRipple), x, y)
            (playerView.findViewCached(id.textForward) as TextView).text = playerView.context.getString(string.rewind_seconds, tapCount * 10)
            ((playerView.findViewCached(id.rewindForward) as AppCompatImageView).drawable as Animatable).start()
        }
    }

    override fun seekForward(tapCount: Int) {
        val newPosition = controller.currentPosition + 10000L * tapCount
        // Clamps to the duration; for example, position 95 000, duration 100 000 and tapCount 1
        // seek to 100 000.
        if (newPosition > controller.duration) controller.seekTo(controller.duration) else controller.seekTo(
                newPosition
        )
    }

    override fun toggleControls() {
        // View-tap listeners are notified on every tap, whether or not the controls change.
        playerView.listeners.viewTapListeners.forEach { listener -> listener.onViewTapped() }
        // With no control view nothing toggles. A hidden view is shown only if controls are
        // enabled, and a visible one is hidden only if hideOnTouch is set.
        playerView.playerControlView?.let { controlView ->
            if (!controlView.isVisible() && playerView.controlsEnabled) {
                playerView.showControls(true)
            } else if (controlView.isVisible() && playerView.hideOnTouch) {
                playerView.hideControls()
            }
        }
    }
}
