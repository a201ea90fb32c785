/*
 * An extra control button, given by view id and drawable icon.
 */
package ru.rt.video.player.service

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

data class CustomAction(
    @IdRes val id: Int = 0,
    @DrawableRes val iconResId: Int = 0
)
