/*
 * Serializable action holding a title and a drawable resource for its icon.
 */
package com.tordaria.zabava.ui.common

import androidx.annotation.DrawableRes
import java.io.Serializable

open class IconTitleAction(val title: String, @DrawableRes val iconResId: Int) : Serializable
