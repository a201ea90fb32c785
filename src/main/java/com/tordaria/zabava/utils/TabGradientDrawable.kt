/*
 * GradientDrawable subclass that adds only the nested TabType enum.
 */
package com.tordaria.zabava.utils

import android.graphics.drawable.GradientDrawable

class TabGradientDrawable : GradientDrawable() {

    enum class TabType { LEFT, RIGHT, MIDDLE, SINGLE }
}
