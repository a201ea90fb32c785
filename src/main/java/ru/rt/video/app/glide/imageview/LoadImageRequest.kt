/*
 * Deferred image load packaged as a no-argument function. It captures every option of one request
 * and forwards them to UtcDates.z1 when invoked. Width and height come from shared int refs, so
 * the values stored in them after construction are the ones used.
 */
package ru.rt.video.app.glide.imageview

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.datepicker.UtcDates
import kotlin.jvm.internal.Ref

class LoadImageRequest(
    private val imageView: ImageView,
    private val model: Any?,
    private val widthRef: Ref.IntRef,
    private val heightRef: Ref.IntRef,
    private val placeholder: Drawable?,
    private val errorDrawable: Drawable?,
    private val isCircular: Boolean,
    private val scaleType: Int,
    private val requestBuilder: RequestBuilder<out Any>?,
    private val skipCache: Boolean,
    private val listener: RequestListener<out Any>?,
    private val centerCrop: Boolean,
    private val fitCenter: Boolean,
    private val target: Target<out Any>?,
    private val transformations: Array<out Transformation<Bitmap>>
) : () -> Unit {
    /**
     * Reads both refs only now, not at construction, so a size written into them later by a layout
     * callback reaches the load.
     */
    override fun invoke() {
        // The crop flag is true only when centerCrop is set and fitCenter is not, so both set
        // gives false. target must be passed by name because it follows the vararg
        // transformations.
        UtcDates.z1(
            imageView,
            model,
            widthRef.element,
            heightRef.element,
            placeholder,
            errorDrawable,
            isCircular,
            scaleType,
            skipCache,
            centerCrop && !fitCenter,
            requestBuilder,
            listener,
            *transformations,
            target = target
        )
    }
}
