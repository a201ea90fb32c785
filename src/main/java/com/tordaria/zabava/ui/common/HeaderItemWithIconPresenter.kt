/*
 * Renders a leanback row header as an icon plus a label, and fades the whole header between
 * dimAlpha and full opacity as its select level changes. On bind, a drawable already held in
 * menuIconsCache.drawableCache under the item's iconUrl is shown at once. Otherwise a placeholder
 * chosen by the header id goes to UtcDates.t1 together with an ImageTarget, and that target puts
 * each delivered drawable back into the cache. Every drawable that reaches the icon passes through
 * bindIconDrawable, so it is tinted white.
 */
package com.tordaria.zabava.ui.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.menu.view.MenuIconsCache
import ru.rt.video.vod.tv.R

class HeaderItemWithIconPresenter(
    val menuIconsCache: MenuIconsCache
) : RowHeaderPresenter(androidx.leanback.R.layout.lb_row_header) {

    /**
     * Alpha of an unselected header, read when a view is created and on every select-level change.
     */
    var dimAlpha = 0.5f

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // New views start dimmed, so an unselected header matches what onSelectLevelChanged gives
        // at level 0.
        with(UtcDates.a1(parent, R.layout.header_item_with_icon, null, false, 6)) {
            alpha = dimAlpha
            return ViewHolder(this)
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Every row given to this presenter must carry a HeaderItemWithIcon header; any other
        // header item throws ClassCastException.
        val headerItem = (item as Row).headerItem as HeaderItemWithIcon
        val holderView = viewHolder.view
        val headerIcon: ImageView = holderView.findViewById<AppCompatImageView>(R.id.header_icon)!!

        val iconUrl = headerItem.iconUrl
        val cachedDrawable = menuIconsCache.drawableCache[iconUrl]
        if (cachedDrawable != null) {
            // Clearing any pending request on this recycled view keeps an earlier load from
            // replacing the cached icon later.
            Glide.with(headerIcon).clear(headerIcon)
            bindIconDrawable(headerIcon, cachedDrawable)
        } else {
            val placeholder: Drawable = holderView.resources.getDrawable(
                when (headerItem.id.toInt()) {
                    41 -> R.drawable.navigation_menu_movies
                    43 -> R.drawable.navigation_menu_kids
                    35 -> R.drawable.navigation_menu_education
                    16 -> R.drawable.navigation_menu_tv
                    77 -> R.drawable.navigation_menu_qa
                    40 -> R.drawable.navigation_menu_home
                    42 -> R.drawable.navigation_menu_serials
                    9 -> R.drawable.navigation_menu_multiscreen
                    12 -> R.drawable.navigation_menu_favorites
                    else -> R.drawable.navigation_menu_apps
                }, null
            )

            // An empty url is passed as null so that only the placeholder is shown
            val imageUrl = if (iconUrl.isNotEmpty()) iconUrl else null
            // The target keeps iconUrl as its cache key, so a later bind of the same url finds the
            // drawable in the cache.
            val imageTarget = ImageTarget(headerIcon, iconUrl)
            UtcDates.t1(
                headerIcon, imageUrl, 0, 0, placeholder, placeholder, false, 0, false, false, false, null, null,
                arrayOf<Transformation<Bitmap>>(), imageTarget, 3814
            )
        }

        val headerLabel: TextView = holderView.findViewById(R.id.header_label)!!
        headerLabel.text = headerItem.name
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    override fun onSelectLevelChanged(vh: RowHeaderPresenter.ViewHolder) {
        val selectLevel: Float = vh.selectLevel
        // Linear fade: with dimAlpha 0.5, selectLevel 0 gives 0.5, 0.5 gives 0.75, and 1 gives
        // full opacity.
        vh.view.alpha = dimAlpha + (1 - dimAlpha) * selectLevel
    }

    private fun bindIconDrawable(imageView: ImageView, iconDrawable: Drawable) {
        imageView.setImageDrawable(iconDrawable)

        // Tints the drawable the view now holds white, so icons of any source color look alike.
        val drawableWithTint = imageView.drawable
        drawableWithTint.setTint(ContextCompat.getColor(imageView.context, R.color.white))
    }

    inner class ImageTarget(
        val imageView: ImageView,
        val iconUrl: String
    ) : CustomViewTarget<ImageView, Drawable>(imageView) {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            bindIconDrawable(imageView, resource)
            // Stores the loaded drawable so later binds of the same url skip loading.
            menuIconsCache.drawableCache[iconUrl] = resource
        }

        override fun onResourceLoading(placeholder: Drawable?) {
            // Placeholder and error drawables get the same white tint.
            placeholder?.let { bindIconDrawable(imageView, it) }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            errorDrawable?.let { bindIconDrawable(imageView, it) }
        }

        override fun onResourceCleared(placeholder: Drawable?) {
        }
    }
}
