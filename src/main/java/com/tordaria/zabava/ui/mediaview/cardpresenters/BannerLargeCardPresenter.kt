/*
 * Renders a Banner into the large promo card layout as a plain leanback Presenter, without the
 * AbstractCardPresenter base that the other banner presenters share. onCreateViewHolder inflates
 * the layout once per holder from the constructor context. onBindViewHolder fills that layout each
 * time a holder is reused for another banner. Binding looks views up by id on every call and
 * writes to the age label, ratings and labels whether or not the banner has values for them.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import ru.rt.video.app.networkdata.data.mediaview.Banner
import ru.rt.video.app.uikit.rating.UiKitRatingView
import ru.rt.video.vod.tv.R as VodR

/**
 * Large presenter from banner item card
 */
class BannerLargeCardPresenter(val context: Context) : Presenter() {

    /**
     * Inflates with attachToRoot false so the row adds the view itself; the presenter's context is
     * used rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(VodR.layout.promo_banner_large_card_view, parent, false)
        )
    }

    override fun onUnbindViewHolder(holder: ViewHolder?) {

    }

    /**
     * Only Banner items can bind; any other item type fails the cast with ClassCastException.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: Any?) {
        val cardView = holder.view
        val banner = item as Banner

        with(cardView) {
            // The !! asserts that the layout contains these ids; a layout without them throws
            // NullPointerException at bind time.
            val title = findViewById<TextView>(R.id.title)!!
            title.text = banner.title
            val subtitle = findViewById<TextView>(R.id.subtitle)!!
            subtitle.text = banner.subtitle

            val bannerAgeLimit = findViewById<TextView>(R.id.bannerAgeLimit)!!
            // With an age level, its name becomes the text and UtcDates.C1 is called; with a null
            // age level, the elvis branch calls UtcDates.x1 on the same view.
            banner.ageLevel?.let { ageLevel ->
                bannerAgeLimit.text = ageLevel.name
                UtcDates.C1(bannerAgeLimit)
            } ?: UtcDates.x1(bannerAgeLimit)

            val bannerImage = findViewById<ImageView>(R.id.bannerImage)
            // Only the first banner image is used; an empty images list makes firstOrNull pass
            // null.
            UtcDates.t1(
                bannerImage,
                banner.images.firstOrNull(),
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

            // Every bind calls bindRatings: with ratings, their four fields are passed; without,
            // all four slots get null, so values from the previously bound banner are overwritten.
            if (banner.ratings != null) {
                banner.ratings?.let {
                    val ratingView = findViewById<UiKitRatingView>(R.id.ratingView)!!
                    ratingView.bindRatings(it.tordaria, it.wink, it.kinopoisk, it.imdb)
                }
            } else {
                val ratingView = findViewById<UiKitRatingView>(R.id.ratingView)!!
                ratingView.bindRatings(null, null, null, null)
            }

            val labels = findViewById<LinearLayout>(R.id.labels)!!
            // Clearing is required because holders are reused; without it, labels from earlier
            // banners would pile up alongside the new ones.
            labels.removeAllViews()

            // One TextView is inflated per label, in list order; an empty list leaves the
            // container empty.
            banner.labels.forEachIndexed { i, label ->
                val labelView =
                    LayoutInflater.from(cardView.context)
                        .inflate(VodR.layout.large_banner_label, labels, false) as TextView
                labelView.text = label.text
                // SRC_ATOP draws the label color only where the background drawable already has
                // pixels, so the drawable's shape and alpha are kept while its color is replaced.
                labelView.background.colorFilter = PorterDuffColorFilter(
                    UtcDates.n(label.color, 0, 1),
                    PorterDuff.Mode.SRC_ATOP
                )

                // Only the first label gets marginStart 0, so the row starts flush with the
                // container; later labels keep the margin from the layout.
                if (i == 0) {
                    val layoutParams = labelView.layoutParams as LinearLayout.LayoutParams
                    layoutParams.marginStart = 0
                    labelView.layoutParams = layoutParams
                }

                labels.addView(labelView)
            }
        }
    }
}
