/*
 * Notified by WinkPlayerControlView right after its show and hide calls.
 */
package ru.rt.video.player.view

interface IPlayerControlsStateListener {

    fun onControlsShown()

    fun onControlsHidden()
}
