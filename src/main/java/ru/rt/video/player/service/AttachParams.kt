/*
 * Options for attach: target container, control layout mode and extra action buttons.
 */
package ru.rt.video.player.service

import android.view.ViewGroup

data class AttachParams(
    val container: ViewGroup,
    val playerUiMode: PlayerUiMode = PlayerUiMode.FULL,
    val customActions: List<CustomAction> = emptyList()
)
