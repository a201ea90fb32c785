/*
 * Supplies the small banner card to BaseBannerCardPresenter, with a zero badge size and the
 * subtitle turned off, and clears the banner images on release.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.mediaview.widget.BannerInfoCardView
import ru.rt.video.vod.tv.R as VodR

/**
 * Small presenter from banner item card
 */
class BannerSmallCardPresenter(context: Context) : BaseBannerCardPresenter(context) {

    /**
     * Zero makes the base bindView size the badge to 0 by 0 pixels and request the icon load at
     * that size.
     */
    override val badgeSize: Int get() = 0

    /**
     * Overrides the base default of true, so bindView takes its UtcDates.x1 branch for the content
     * view and never sets subtitle text.
     */
    override val isSubtitleVisible: Boolean get() = false

    override fun createCardView(parent: ViewGroup): BannerInfoCardView {
        return LayoutInflater.from(this.context)
            .inflate(VodR.layout.promo_banner_small_card_view, parent, false) as BannerInfoCardView
    }

    /**
     * Same cleanup as the medium presenter: each child of banner_images is cast to ImageView and
     * its drawable set to null.
     */
    override fun unsubscribeView(view: BannerInfoCardView) {
        val cardView = view
        val bannerImages = cardView.findViewById<FrameLayout>(R.id.banner_images)!!
        for (i in 0 until bannerImages.childCount) {
            val bannerImage = bannerImages.getChildAt(i) as ImageView
            bannerImage.setImageDrawable(null)
        }
    }

}
