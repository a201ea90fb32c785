/*
 * Supplies the medium banner card to the shared binding in BaseBannerCardPresenter. It picks the
 * inflated layout and takes the badge size from a medium dimension resource. It also clears the
 * banner images when a view is released.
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
 * Medium presenter from banner item card
 */
class BannerMediumCardPresenter(context: Context) : BaseBannerCardPresenter(context) {

    /**
     * Read once at construction, in pixels; the base class uses it as both the width and the
     * height of the badge.
     */
    override val badgeSize: Int =
        context.resources.getDimensionPixelSize(VodR.dimen.banner_info_badge_medium)

    override fun createCardView(parent: ViewGroup): BannerInfoCardView {
        return LayoutInflater.from(this.context)
            .inflate(VodR.layout.promo_banner_card_view, parent, false) as BannerInfoCardView
    }

    /**
     * Drops the drawable of every child in banner_images; the cast assumes each child is an
     * ImageView.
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
