/*
 * Binds a purchase option onto a purchase option card: title, price text from CorePreferences, an
 * optional period, one inflated row per feature, and a processing state. Every bound item must
 * wrap its option in the nested PurchaseOptionItem. The feature rows of the card being bound are
 * kept in a presenter-wide list, so the processing branch can disable them after they are built.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.leanback.widget.BaseCardView

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.purchase.purchaseoptions.widget.PurchaseOptionCardView
import com.tordaria.zabava.utils.CorePreferences

import java.io.Serializable

import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.uikit.textview.UiKitTextView
import ru.rt.video.vod.tv.R

class PurchaseOptionItemCardPresenter(context: Context, private val corePreferences: CorePreferences) :
        AbstractCardPresenter<PurchaseOptionCardView, Serializable>(context, R.style.PurchasesOptionsCardTheme) {

    /**
     * Shared by every card this presenter binds, it holds only the feature rows from the most
     * recent bindView call.
     */
    private val featureViews = ArrayList<View>()

    override fun bindView(item: Serializable, view: PurchaseOptionCardView) {
        // Any other item type fails this cast with a ClassCastException.
        val option = (item as PurchaseOptionItem).purchaseOption
        view.title.text = option.purchaseInfo.title
        val priceRequest = corePreferences.getPriceText(option)
        view.price.text = priceRequest

        val detail = option.purchaseInfo.duration
        // A null duration leaves the period text as it was and only passes the view to
        // UtcDates.x1.
        if (detail != null) {
            view.period.text = detail
            UtcDates.C1(view.period)
        } else {
            UtcDates.x1(view.period)
        }

        val features = option.features
        // Both are reset because a card view can be bound again for another option. Without this,
        // old feature rows would pile up, and the disable loop would touch stale views.
        featureViews.clear()
        view.featuresContainer.removeAllViews()
        if (features != null) {
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // One LayoutParams instance with the feature bottom margin is reused for every feature
            // row.
            layoutParams.bottomMargin = context.resources.getDimensionPixelOffset(R.dimen.purchase_options_features_margin)
            for (feature in features) {
                // Active features use the active layout and others the not-active one. Each layout
                // must contain purchaseFeatureText, or the !! below throws.
                val layoutId = if (feature.isActive) R.layout.purchase_option_feature_active_view else R.layout.purchase_option_feature_not_active_view
                val featureView = UtcDates.a1(view.featuresContainer, layoutId, null, false, 6)
                val textView = featureView.findViewById<TextView>(R.id.purchaseFeatureText)!!
                textView.text = feature.title
                featureViews.add(featureView)
                view.featuresContainer.addView(featureView, layoutParams)
            }
        }

        // A SERVICE option with no action counts as processing: its byPeriod text goes into the
        // processing message, the text views and each feature's text and status icon are disabled,
        // and the card stops taking focus. For example, SERVICE with a null action takes this
        // branch, while SERVICE with an action, or any other usage model, takes the else branch.
        if (option.usageModel == UsageModel.SERVICE && option.action == null) {
            view.processingMessage.text = option.purchaseInfo.byPeriod
            UtcDates.C1(view.processingMessage)

            view.title.isEnabled = false
            view.price.isEnabled = false
            view.period.isEnabled = false
            for (v in featureViews) {
                val textView = v.findViewById<UiKitTextView>(R.id.purchaseFeatureText)!!
                textView.isEnabled = false
                val imageView = v.findViewById<ImageView>(R.id.purchaseFeatureStatus)!!
                imageView.isEnabled = false
            }
            view.isFocusable = false
        } else {
            UtcDates.x1(view.processingMessage)

            // Needed because a recycled card may have been disabled by the processing branch on an
            // earlier bind.
            view.title.isEnabled = true
            view.price.isEnabled = true
            view.period.isEnabled = true
            view.isFocusable = true
        }
    }

    override fun createCardView(parent: ViewGroup): PurchaseOptionCardView {
        return PurchaseOptionCardView(context)
    }

    /**
     * Wrapper that every bound item must use; data class equality compares items by the wrapped
     * option.
     */
    data class PurchaseOptionItem(val purchaseOption: PurchaseOption): Serializable
}
