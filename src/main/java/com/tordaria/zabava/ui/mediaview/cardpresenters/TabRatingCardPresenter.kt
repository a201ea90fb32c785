/*
 * Presents rating Tab items as focusable cards and tracks which tab is selected. The owner assigns
 * tabs, and bindView looks each item up in that list to get the index it passes to K2. When focus
 * reaches a card whose tab is not yet selected, selectedTab changes, onRatingTabChanged is called,
 * and K2 is called with false on the title of the card held in focusedView. With an empty tabs
 * list, no focus listener is installed.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.OnRatingTabChangesListener
import ru.rt.video.app.networkdata.data.mediaview.Tab
import ru.rt.video.vod.tv.R

class TabRatingCardPresenter(context: Context, private val ratingTabChangesListener: OnRatingTabChangesListener) :
    AbstractCardPresenter<BaseCardView, Tab>(context, R.style.FilterItemCardStyle) {

    /**
     * Must be set before binding, because the index and size passed to K2 come from this list.
     */
    var tabs: List<Tab> = emptyList()
    internal var selectedTab: Tab? = null
    /**
     * Recorded in the else-if branch when the selected tab's card gets a focus change, so it is
     * the card to reset after the next selection.
     */
    private var focusedView: View? = null

    override fun createCardView(parent: ViewGroup): BaseCardView {
        val cardView = LayoutInflater.from(context).inflate(R.layout.media_item_rating_tab_view, parent, false) as BaseCardView
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        return cardView
    }

    override fun bindView(item: Tab, cardView: BaseCardView) {
        cardView.findViewById<TextView>(R.id.tabTitle)!!.text = item.inactiveName
        // The tag lets the focus listener compare this card with selectedTab, and lets a later
        // selection find this card's index from focusedView.
        cardView.tag = item
        if (tabs.isNotEmpty()) {
            // indexOf gives -1 when the item is not in tabs, and that -1 is passed on to K2.
            val tabNumber = tabs.indexOf(item)
            cardView.findViewById<TextView>(R.id.tabTitle)!!.apply {
                UtcDates.K2(this, hasFocus(), tabNumber, tabs.size)
            }
            cardView.setOnFocusChangeListener { view, hasFocused ->
                UtcDates.K2(
                    cardView.findViewById<TextView>(R.id.tabTitle),
                    hasFocused || cardView.tag == selectedTab,
                    tabNumber,
                    tabs.size
                )
                if (hasFocused && item != selectedTab) {
                    selectedTab = item
                    // This index is taken before the listener runs; it is -1 when focusedView is
                    // null or its tag matches no tab.
                    val prevSelectedIndex = tabs.indexOfFirst { it == focusedView?.tag }
                    ratingTabChangesListener.onRatingTabChanged(item)
                    (focusedView as? BaseCardView)?.let {
                        it.findViewById<TextView>(R.id.tabTitle)?.let { title ->
                            UtcDates.K2(title, false, prevSelectedIndex, tabs.size)
                        }
                    }
                } else if (cardView.tag == selectedTab) {
                    // Kept when the selected card loses focus, so the next newly selected tab can
                    // pass false to K2 for this card's title.
                    focusedView = view
                }
            }
        }
    }

}
