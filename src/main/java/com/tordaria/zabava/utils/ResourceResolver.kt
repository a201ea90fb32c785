/*
 * Implements IResourceResolver over an Android Context. Each lookup is forwarded to the context's
 * Resources or to the AppCompat and ContextCompat helpers, and screen sizes are read from the
 * window and display services.
 */
package com.tordaria.zabava.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import ru.rt.video.app.utils.IResourceResolver

class ResourceResolver(private val context: Context) : IResourceResolver {

    /**
     * Read from the context on every access rather than stored.
     */
    private val resources: Resources
        get() = context.resources

    override fun getString(stringRes: Int): String {
        return resources.getString(stringRes)
    }

    override fun getString(stringRes: Int, vararg formatArgs: Any): String {
        return resources.getString(stringRes, *formatArgs)
    }

    override fun getQuantityString(pluralsRes: Int, quantity: Int, vararg formatArgs: Any): String {
        return resources.getQuantityString(pluralsRes, quantity, *formatArgs)
    }

    override fun getBoolean(boolRes: Int): Boolean {
        return resources.getBoolean(boolRes)
    }

    override fun getInteger(intRes: Int): Int {
        return resources.getInteger(intRes)
    }

    /**
     * AppCompatResources also inflates vector drawables on older platform versions.
     */
    override fun getDrawable(drawableRes: Int): Drawable? {
        return AppCompatResources.getDrawable(context, drawableRes)
    }

    /**
     * ContextCompat applies the context theme on platform versions that support themed colors.
     */
    override fun getColor(colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    override fun getDimensionPixelSize(resId: Int): Int {
        return resources.getDimensionPixelSize(resId)
    }

    /**
     * Same lookup as getDimensionPixelSize, rounding the dimension to whole pixels.
     */
    override fun getDimen(dimenRes: Int): Int {
        return resources.getDimensionPixelSize(dimenRes)
    }

    /**
     * Gives the metrics of the default display as the app sees it, which can leave out system
     * decorations such as a navigation bar, unlike getDisplaySize.
     */
    override fun getScreenSize(): Pair<Int, Int> {
        val displayMetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
        return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    override fun getDisplaySize(): Pair<Int, Int> {
        val display = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)
        val size = Point()
        // getRealSize reports the full physical display in pixels, for example 1920 by 1080 on a
        // full-HD panel.
        display.getRealSize(size)
        return Pair(size.x, size.y)
    }
}
