// Another library class name that R8 used as a host for merged static helpers: leanback's
// MathUtil.safeLongToInt, RoundedRectHelper.setClipToRoundedOutline and
// FocusHighlightHelper.isValidZoomIndex, and ContextCompat.checkSelfPermission.
package android.support.v4.media.session

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat

/**
 * Holds no state; each of its four functions stands alone and is JvmStatic so Java code calls it
 * as a plain static method.
 */
object PlaybackStateCompatApi21 {

    /** MathUtil.safeLongToInt. */
    @JvmStatic
    fun B0(value: Long): Int {
        // Narrowing keeps only the low 32 bits, so a value survives the round trip back to Long
        // only when it fits in Int: 3000000000L narrows to -1294967296, which differs, so the call
        // throws.
        if (value.toInt().toLong() != value) throw ArithmeticException("Input overflows int.\n")
        return value.toInt()
    }

    /** RoundedRectHelper.setClipToRoundedOutline. */
    @JvmStatic
    fun D0(view: View, clip: Boolean, radius: Int) {
        if (clip) {
            // A new provider is made on each call and captures radius; it reads the view's width
            // and height whenever the framework asks for the outline, so later resizes keep the
            // rounding.
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                    outline.alpha = 1f
                }
            }
        } else {
            // Turning the clip off returns to the platform default of outlining the background
            // drawable.
            view.outlineProvider = ViewOutlineProvider.BACKGROUND
        }
        // The clip flag is set after the provider, so clipping uses the outline that was just
        // chosen.
        view.clipToOutline = clip
    }

    /** FocusHighlightHelper.isValidZoomIndex: ZOOM_FACTOR_NONE (0) to ZOOM_FACTOR_XSMALL (4). */
    @JvmStatic
    fun j0(zoomIndex: Int): Boolean = zoomIndex in 0..4

    /**
     * Gives PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, as ContextCompat returns them.
     */
    @JvmStatic
    fun n(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
