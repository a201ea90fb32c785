/*
 * Holds the string and drawable resource ids that make up one tutorial page.
 */
package ru.rt.video.app.tv.feature.tutorial

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class TutorialPage(
    @StringRes val titleResId: Int,
    @StringRes val contentResId: Int,
    @DrawableRes val imageResId: Int
)
