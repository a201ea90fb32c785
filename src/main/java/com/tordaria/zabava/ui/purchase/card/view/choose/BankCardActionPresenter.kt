/*
 * Renders each BankCardAction as an inflated bank_card_view card whose title is the action's title
 * and whose background marks the default card. Items arrive typed as Serializable, so bindView
 * casts them and fails with ClassCastException on any other item type.
 */
package com.tordaria.zabava.ui.purchase.card.view.choose

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.purchase.card.presenter.choose.BankCardAction
import java.io.Serializable
import ru.rt.video.vod.tv.R

class BankCardActionPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return LayoutInflater.from(context).inflate(R.layout.bank_card_view, parent, false) as BaseCardView
    }

    override fun bindView(choosableItem: Serializable, cardView: BaseCardView) {
        choosableItem as BankCardAction
        val card = choosableItem.bankCard

        // An action without a card, or with a non-default card, gets the regular background; only
        // a card whose isDefault is true gets R.color.paris.
        cardView.setBackgroundColor(UtcDates.r0(context, if (card?.isDefault == true) R.color.paris else R.color.default_card_presenter_background))
        val title = cardView.findViewById<TextView>(id.title)!!
        title.text = choosableItem.title
    }
}
