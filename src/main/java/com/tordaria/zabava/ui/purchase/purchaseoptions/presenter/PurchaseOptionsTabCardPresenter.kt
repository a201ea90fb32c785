/*
 * Binds purchase-option tab items into leanback cards whose title is the tab group's name, or an
 * empty string when that name is null. The presenter holds the full tab list and the currently
 * selected tab as shared mutable state, and the owner must set tabs before cards are bound. When
 * tabs is empty, only the title is set and no focus handling is attached. Focusing an unselected
 * card makes it the selected tab and first reports the previous selection's index through
 * TabUpdateCallback.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.purchase.purchaseoptions.PurchaseOptionTabItem
import java.io.Serializable
import ru.rt.video.vod.tv.R

class PurchaseOptionsTabCardPresenter(
    context: Context,
    val tabUpdateCallback: TabUpdateCallback
) : AbstractCardPresenter<BaseCardView, Serializable>(context, R.style.FilterItemCardStyle) {

    /**
     * While this stays empty, bindView sets only the title, and the card gets neither restyling
     * nor a focus listener.
     */
    var tabs: List<PurchaseOptionTabItem> = emptyList()
    /**
     * Compared by equality with each bound tab; null means nothing is selected yet, so the first
     * focus change fires no deselection callback.
     */
    var selectedItem: PurchaseOptionTabItem? = null

    interface TabUpdateCallback {
        fun onTabDeselected(position: Int)
    }

    override fun bindView(item: Serializable, cardView: BaseCardView) {
        val tab = item as PurchaseOptionTabItem
        cardView.findViewById<TextView>(com.tordaria.zabava.tv.R.id.tabTitle)!!.text = tab.group.name ?: ""
        if (tabs.isNotEmpty()) {
            // The lookup is by equality and gives -1 for a tab not in tabs; that -1 is passed on
            // unchanged.
            val position = tabs.indexOf(tab)
            // Refresh the title appearance for the selection state and the tab's position
            UtcDates.K2(cardView.findViewById<TextView>(com.tordaria.zabava.tv.R.id.tabTitle), tab == selectedItem, position, tabs.size)
            cardView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus && tab != selectedItem) {
                    selectedItem?.let {
                        // This runs before selectedItem is reassigned, so the index reported is
                        // the old tab's position.
                        tabUpdateCallback.onTabDeselected(tabs.indexOf(it))
                    }
                    selectedItem = tab
                    UtcDates.K2(
                        (view as BaseCardView).findViewById<TextView>(com.tordaria.zabava.tv.R.id.tabTitle),
                        true, position, tabs.size
                    )
                }
            }
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return LayoutInflater.from(context).inflate(R.layout.purchase_option_tab_card_view, parent, false) as BaseCardView
    }
}
