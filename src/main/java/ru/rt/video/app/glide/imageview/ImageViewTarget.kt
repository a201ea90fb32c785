/*
 * Glide target that places each drawable it receives into an ImageView held only weakly, whether
 * that drawable is the loaded result, the error image or a placeholder. A pending request
 * therefore does not keep the view alive. After the view is collected, every callback does
 * nothing.
 */
package ru.rt.video.app.glide.imageview

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

class ImageViewTarget(private val imageViewRef: WeakReference<ImageView>) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        imageViewRef.get()?.setImageDrawable(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A null error drawable clears the view's image.
        imageViewRef.get()?.setImageDrawable(errorDrawable as? Drawable)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        imageViewRef.get()?.setImageDrawable(placeholder as? Drawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        imageViewRef.get()?.setImageDrawable(placeholder as? Drawable)
    }
}
