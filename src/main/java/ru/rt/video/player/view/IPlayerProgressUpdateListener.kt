/*
 * Notified by WinkPlayerControlView on each call to its updateProgress.
 */
package ru.rt.video.player.view

interface IPlayerProgressUpdateListener {

    fun onProgressUpdate()
}
