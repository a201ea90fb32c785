/*
 * Chooses whether the attached layout has full controls or none.
 */
package ru.rt.video.player.service

enum class PlayerUiMode {
    NONE,
    FULL
}
