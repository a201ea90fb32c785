/*
 * IconTitleAction subtype with the same title and icon, left open for subclassing.
 */
package com.tordaria.zabava.ui.common

import androidx.annotation.DrawableRes

open class IconTitleHintAction(title: String, @DrawableRes iconResId: Int) : IconTitleAction(title, iconResId)
