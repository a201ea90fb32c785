/*
 * Play/pause click callback, collected in WinkPlayerViewListeners.playPauseClickListeners.
 */
package ru.rt.video.player.view

interface IPlayPauseClickListener {

    fun onPlayPauseClick()
}
