/*
 * A focusable leanback card that inflates purchase_option_card_view into itself and keeps its
 * title, price, period, feature-container and processing-message views for a presenter to fill.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import ru.rt.video.vod.tv.R

class PurchaseOptionCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = R.attr.imageCardViewStyle,
) : BaseCardView(context, null, style) {

    lateinit var title: TextView
    lateinit var price: TextView
    lateinit var period: TextView
    lateinit var featuresContainer: LinearLayout
    lateinit var processingMessage: TextView

    init {
        // Both flags are set so that the card can take focus from the D-pad and in touch mode.
        isFocusable = true
        isFocusableInTouchMode = true
        // With this as the root, the layout's views become the card's children, so the lookups
        // below search the card itself. The !! makes a missing id throw while the card is being
        // built.
        LayoutInflater.from(context).inflate(R.layout.purchase_option_card_view, this)
        title = findViewById(com.tordaria.zabava.tv.R.id.purchaseOptionTitle)!!
        price = findViewById(com.tordaria.zabava.tv.R.id.purchaseOptionAmount)!!
        period = findViewById(com.tordaria.zabava.tv.R.id.purchaseOptionPeriod)!!
        featuresContainer = findViewById(com.tordaria.zabava.tv.R.id.purchaseOptionDescription)!!
        processingMessage = findViewById(com.tordaria.zabava.tv.R.id.purchaseOptionInProcessing)!!
    }
}
