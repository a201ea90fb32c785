/*
 * Binds a full-width placeholder card in a Leanback row. Each bind wires the card's button to the
 * optional click action, sizes the root layout from the screen size, and switches the progress,
 * button and text views according to a loading flag that the owner sets from outside.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.presenter

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.service.transformer.editcomponents.items.PlaceholderItem
import com.tordaria.zabava.ui.service.transformer.editcomponents.widget.PlaceholderCardView
import java.io.Serializable
import ru.rt.video.app.utils.IResourceResolver

class PlaceholderCardPresenter(
    context: Context,
    private val resourceResolver: IResourceResolver,
    private val clickAction: (() -> Unit)?
) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    /**
     * Read only inside bindView, so a change reaches a card only when that card is bound again; it
     * starts as true.
     */
    var loading = true

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return PlaceholderCardView(context)
    }

    override fun bindView(item: Serializable, cardView: BaseCardView) {
        // These casts throw ClassCastException if the row supplies another item type or card type.
        item as PlaceholderItem
        cardView as PlaceholderCardView

        val button = cardView.findViewById<Button>(R.id.transformerPlaceholderButton)!!
        button.setOnClickListener {
            clickAction!!.invoke()
        }
        val layout = cardView.findViewById<ConstraintLayout>(R.id.transformerPlaceholderRootLayout)!!
        // The width is the second value of getScreenSize minus the start padding on both sides.
        // With 1920 and a padding of 80, it is 1920 - 160 = 1760 px.
        layout.layoutParams.width = resourceResolver.getScreenSize().second -
                resourceResolver.getDimensionPixelSize(ru.rt.video.vod.tv.R.dimen.transformer_start_padding) * 2

        // Progress is shown while loading, the button and text otherwise
        if (loading) {
            UtcDates.C1(cardView.progress)
            UtcDates.x1(cardView.button)
            UtcDates.x1(cardView.textView)
        } else {
            UtcDates.x1(cardView.progress)
            UtcDates.C1(cardView.button)
            UtcDates.C1(cardView.textView)
        }
    }
}
