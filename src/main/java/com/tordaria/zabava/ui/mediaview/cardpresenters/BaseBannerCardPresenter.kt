/*
 * Holds the binding shared by the banner card presenters. Subclasses choose the layout in
 * createCardView and supply badgeSize. bindView fills a BannerInfoCardView from a Banner, in this
 * order: age label, title and optional subtitle, badge size and icon, the stacked banner images,
 * then the background color. That final color is set on the card and also passed with the title
 * and content views to two more UtcDates calls.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.graphics.Point
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.graphics.ColorUtils
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.BannerInfoCardView
import java.io.Serializable
import ru.rt.video.app.networkdata.data.mediaview.Banner

abstract class BaseBannerCardPresenter(
    context: Context,
    @StyleRes cardThemeResId: Int = 0
) : AbstractCardPresenter<BannerInfoCardView, Serializable>(context, cardThemeResId) {

    /**
     * Always true; subclasses change subtitle handling by overriding isSubtitleVisible, not this
     * field.
     */
    private val showSubtitle = true

    /**
     * Side length in pixels of the square badge; it is also passed as the width and height of the
     * icon load.
     */
    abstract val badgeSize: Int

    open val isSubtitleVisible: Boolean get() = showSubtitle

    /**
     * Method called when view should be populated
     *
     * @param item tells what are we populating for
     * @param view is where we populate
     */
    override fun bindView(item: Serializable, view: BannerInfoCardView) {
        // The presenter is typed on Serializable, but only Banner items bind; anything else throws
        // ClassCastException.
        val banner = item as Banner
        view.apply {
            // Uses ?.let, so a layout without bannerAgeLimit skips the age label entirely instead
            // of throwing.
            findViewById<TextView>(R.id.bannerAgeLimit)?.let { ageLimit ->
                banner.ageLevel?.let { ageLevel ->
                    ageLimit.text = ageLevel.name
                    UtcDates.C1(ageLimit)
                } ?: UtcDates.x1(ageLimit)
            }
            title.text = banner.title
            if (isSubtitleVisible) {
                UtcDates.C1(content)
                content.text = banner.subtitle
            } else {
                UtcDates.x1(content)
            }

            // resize the badge to a square of badgeSize
            val badgeView = badge
            val size = Point(badgeSize, badgeSize)
            val badgeLayoutParams = badgeView.layoutParams
            badgeLayoutParams.width = size.x
            badgeLayoutParams.height = size.y
            // Reassigning layoutParams makes the view request a new layout; changing only the
            // fields of the existing object would not.
            badgeView.layoutParams = badgeLayoutParams

            val badgeImage = badge
            // A null or empty icon takes the x1 branch and starts no load; otherwise the icon is
            // loaded at badgeSize by badgeSize and then C1 is called. badge and badgeImage are the
            // same view.
            if (banner.icon.isNullOrEmpty()) {
                UtcDates.x1(badgeImage)
            } else {
                UtcDates.t1(
                    badgeImage,
                    banner.icon,
                    badgeSize,
                    badgeSize,
                    null,
                    null,
                    false,
                    0,
                    false,
                    false,
                    false,
                    null,
                    null,
                    arrayOf(),
                    null,
                    12280
                )
                UtcDates.C1(badgeImage)
            }

            val bannerImages = findViewById<FrameLayout>(R.id.banner_images)!!
            // Iterates the container's children, not the banner's images: child i gets images[i],
            // and children past the end of the list get a null drawable. Example: three children
            // and two images bind children 0 and 1 and clear child 2; any extra images are
            // ignored.
            for (i in 0 until bannerImages.childCount) {
                val bannerImage = bannerImages.getChildAt(i) as ImageView
                val image = banner.images.getOrNull(i)
                if (image != null) {
                    // Child 0 is loaded through UtcDates.t1, and every later child through
                    // UtcDates.u1 with a different argument set.
                    if (i == 0) {
                        UtcDates.t1(
                            bannerImage,
                            image,
                            0,
                            0,
                            null,
                            null,
                            false,
                            0,
                            false,
                            false,
                            false,
                            null,
                            null,
                            arrayOf(),
                            null,
                            12286
                        )
                    } else {
                        UtcDates.u1(bannerImage, image, 0, 0, arrayOf(), false, false, false, null, 246)
                    }
                } else {
                    bannerImage.setImageDrawable(null)
                }
            }

            // The banner color parsed by UtcDates.n is forced to alpha 255, so the card background
            // is fully opaque even if the parsed color carries transparency.
            val bgColor = ColorUtils.setAlphaComponent(UtcDates.n(banner.color, 0, 1), 255)
            setBackgroundColor(bgColor)
            UtcDates.q2(title, bgColor, 0.0f, 2)
            UtcDates.p2(content, bgColor, 0.7f)
        }
    }
}
