package ru.rt.video.app.utils

import android.graphics.drawable.Drawable

interface IResourceResolver {
    fun getString(stringRes: Int): String
    fun getString(stringRes: Int, vararg formatArgs: Any): String
    fun getQuantityString(pluralsRes: Int, quantity: Int, vararg formatArgs: Any): String
    fun getBoolean(boolRes: Int): Boolean
    fun getInteger(intRes: Int): Int
    fun getDrawable(drawableRes: Int): Drawable?
    fun getColor(colorRes: Int): Int
    fun getDimensionPixelSize(resId: Int): Int
    fun getDimen(dimenRes: Int): Int
    /** Width and height of the area left to the app. */
    fun getScreenSize(): Pair<Int, Int>
    /** Width and height of the whole display. */
    fun getDisplaySize(): Pair<Int, Int>
}
