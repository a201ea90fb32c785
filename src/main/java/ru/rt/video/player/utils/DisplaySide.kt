/*
 * The screen half a multi-tap seek run started on; NONE means no run is in progress.
 */
package ru.rt.video.player.utils

enum class DisplaySide {
    LEFT_SIDE,
    RIGHT_SIDE,
    NONE
}
