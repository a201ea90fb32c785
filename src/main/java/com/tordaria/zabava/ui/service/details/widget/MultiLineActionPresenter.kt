/*
 * Leanback presenter that draws one purchase variant cell. It inflates purchase_variant_action
 * into a MultiActionViewHolder, and on bind it switches that holder between a loading state and
 * the variant's three texts. Holders of another type, and items that are neither
 * ProgressIndicatorAction nor PurchaseVariantCustomAction, leave the view as it was. Clicks are
 * set on the whole cell view.
 */
package com.tordaria.zabava.ui.service.details.widget

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.mediaitem.details.widget.ProgressIndicatorAction
import com.tordaria.zabava.ui.mediaitem.details.widget.PurchaseVariantCustomAction
import ru.rt.video.vod.tv.R

class MultiLineActionPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = UtcDates.a1(parent, R.layout.purchase_variant_action, null, false, 6)
        return MultiActionViewHolder(view)
    }

    override fun onBindViewHolder(holder: Presenter.ViewHolder?, item: Any?) {
        if (holder is MultiActionViewHolder) {
            when {
                // A recycled holder may still be in the other state, so each branch passes all
                // four views: the progress bar to C1 and the texts to x1 here, and the other way
                // round below.
                item is ProgressIndicatorAction -> {
                    UtcDates.C1(holder.progressBar)
                    UtcDates.x1(holder.duration)
                    UtcDates.x1(holder.price)
                    UtcDates.x1(holder.priceByMonth)
                }
                item is PurchaseVariantCustomAction -> {

                    UtcDates.x1(holder.progressBar)
                    UtcDates.C1(holder.duration)
                    UtcDates.C1(holder.price)
                    UtcDates.C1(holder.priceByMonth)
                    val priceVariant = item as? PurchaseVariantCustomAction
                    // A null priceText or description becomes an empty string, so a recycled cell
                    // doesn't keep the previous variant's text; title is set as is.
                    holder.duration.text = priceVariant?.priceText ?: ""
                    holder.price.text = item.title
                    holder.priceByMonth.text = item.description ?: ""
                }

            }
        }
    }

    override fun onUnbindViewHolder(holder: Presenter.ViewHolder?) {
        holder as MultiActionViewHolder
    }

    override fun setOnClickListener(holder: Presenter.ViewHolder?, listener: View.OnClickListener?) {
        (holder as MultiActionViewHolder).view.setOnClickListener(listener)
    }
}
