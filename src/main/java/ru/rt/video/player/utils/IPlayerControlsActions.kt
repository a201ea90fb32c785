/*
 * The actions the gesture helper asks of the player: seeks and their rewind previews take a tap
 * count, while brightness and volume take the vertical scroll distance.
 */
package ru.rt.video.player.utils

interface IPlayerControlsActions {
    fun changeBrightness(distance: Float)

    fun showRewindBackward(tapCount: Int, x: Float, y: Float)

    fun seekBackward(tapCount: Int)

    fun showRewindForward(tapCount: Int, x: Float, y: Float)

    fun seekForward(tapCount: Int)

    fun onVolumeChanged(distance: Float)

    fun toggleControls()
}
