/*
 * Notified, without any reason code, whenever the player reports a position discontinuity.
 */
package ru.rt.video.player.controller

interface IPlayerPositionDiscontinuityListener {
    fun onPositionDiscontinuity()
}
