/*
 * Single callback for a tap on the player view, kept in viewTapListeners.
 */
package ru.rt.video.player.view

interface IPlayerViewTapListener {

    fun onViewTapped()
}
