/*
 * Base card presenter that fills a leanback ImageCardView from any Serializable item through
 * overridable hooks. bindView asks subclasses for the title and the background color, and sets an
 * info-area color only when one is given. It uses a drawable resource as the main image unless
 * bindCustomMainImage reports that it has set one. unsubscribeView drops the image again.
 */
package com.tordaria.zabava.ui.common

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import com.google.android.material.datepicker.UtcDates
import java.io.Serializable
import ru.rt.video.vod.tv.R

abstract class IconTitlePresenter(
    context: Context,
    @StyleRes themeId: Int = R.style.IconTitleCardTheme
) : AbstractCardPresenter<ImageCardView, Serializable>(context, themeId) {

    override fun createCardView(parent: ViewGroup): ImageCardView = ImageCardView(context, null)

    override fun bindView(data: Serializable, cardView: ImageCardView) {
        val item = data
        cardView.titleText = getTitle(item) ?: ""
        cardView.setBackgroundColor(UtcDates.r0(context, getBackgroundColor(item)))

        val infoAreaBackgroundColor = getInfoAreaBackgroundColor(item)
        // Zero means no info-area color is given, so the card keeps its own.
        if (infoAreaBackgroundColor != 0) {
            cardView.setInfoAreaBackgroundColor(UtcDates.r0(context, infoAreaBackgroundColor))
        }

        // A subclass returning true has set the image itself, and the resource lookup is skipped.
        if (!bindCustomMainImage(cardView, item)) {
            cardView.mainImage = context.getDrawable(getMainImageResId(item))
        }
    }

    abstract fun getTitle(item: Serializable): String?
    abstract fun getBackgroundColor(item: Serializable): Int

    @ColorRes
    open fun getInfoAreaBackgroundColor(item: Serializable): Int {
        return 0
    }

    open fun getMainImageResId(item: Serializable): Int {
        return 0
    }

    open fun bindCustomMainImage(cardView: ImageCardView, item: Serializable): Boolean {
        return false
    }

    override fun unsubscribeView(cardView: ImageCardView) {
        cardView.mainImage = null
    }
}
