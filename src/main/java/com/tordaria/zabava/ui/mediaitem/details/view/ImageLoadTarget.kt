/*
 * Glide target that feeds the fragment's details overview row image: a tinted placeholder while
 * loading, a copy of the bitmap when ready, and the error drawable on failure. Each update is
 * skipped while the row is null.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import timber.log.Timber

class ImageLoadTarget(
    private val fragment: MediaItemDetailsFragment,
    private val color: Int
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Copies the bitmap as mutable with the same config; the assertion throws for a bitmap
        // whose config is null.
        val drawable = BitmapDrawable(fragment.resources, resource.copy(resource.config!!, true))
        fragment.detailsOverviewRow?.imageDrawable = drawable
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        Timber.d("load cleared")
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        Timber.d("failed to load image")
        fragment.detailsOverviewRow?.imageDrawable = errorDrawable
    }

    override fun onLoadStarted(placeholderDrawable: Drawable?) {
        // The tint mixes the colour half and half with black, so red 0xFFFF0000 becomes
        // 0xFF7F0000.
        placeholderDrawable?.setTint(
            ColorUtils.blendARGB(color, Color.BLACK, 0.5f)
        )
        fragment.detailsOverviewRow?.imageDrawable = placeholderDrawable
    }
}
