/*
 * Presents a fixed list of TabItem cards, keeping a selected index and the card that last lost
 * focus. When a card gains focus at a new index, selectedIndex changes and onTabChanged fires. The
 * card that last lost focus then gets K2 with false, and the focused card gets K2 with its own
 * state. highlightMode decides whether the selected index also counts as highlighted. selectByData
 * sets the selection from code without calling the listener.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import kotlinx.android.synthetic.main.tab_item_card_view.view.*
import java.io.Serializable
import ru.rt.video.vod.tv.R

class TabsCardPresenter(
    context: Context,
    style: Int,
    private val items: List<TabItem>,
    private val tabChangedListener: ITabChangedListener
) : AbstractCardPresenter<BaseCardView, TabsCardPresenter.TabItem>(context, R.style.FilterItemCardStyle) {

    /**
     * -1 means nothing is selected; it changes only through the focus listener or selectByData.
     */
    var selectedIndex = -1
    private var focusedView: BaseCardView? = null

    /**
     * In HIGHLIGHT_FOCUSED mode, K2 gets true only for the focused card; HIGHLIGHT_SELECTED also
     * gives true to the card at selectedIndex.
     */
    var highlightMode: HighlightMode = HighlightMode.HIGHLIGHT_FOCUSED

    override fun createCardView(parent: ViewGroup): BaseCardView {
        val cardView =
            LayoutInflater.from(context).inflate(R.layout.tab_item_card_view, parent, false) as BaseCardView
        cardView.run {
            isFocusable = true
            isFocusableInTouchMode = true
            invalidate()
        }
        return cardView
    }

    override fun bindView(item: TabItem, cardView: BaseCardView) {
        cardView.name.text = item.text
        // The tag is read back by the focus listener and by the lookup of the previous card's
        // index.
        cardView.name.tag = item

        // indexOf uses data class equality, so two items with equal text and data both map to the
        // first one's index.
        val tabNumber = items.indexOf(item)
        UtcDates.K2(
            cardView.name,
            highlightMode == HighlightMode.HIGHLIGHT_SELECTED && this.selectedIndex == tabNumber,
            tabNumber,
            items.size
        )

        val presenter = this
        cardView.setOnFocusChangeListener { view, hasFocused ->
            val tabItem = (view as BaseCardView).name.tag as TabItem
            val currIndex = presenter.items.indexOf(tabItem)

            if (hasFocused) {
                // Focusing the already selected tab again does not call the listener a second
                // time.
                if (presenter.selectedIndex != currIndex) {
                    presenter.selectedIndex = currIndex
                    tabChangedListener.onTabChanged(tabItem)
                }

                if (view != presenter.focusedView) {
                    presenter.focusedView?.apply {
                        val prevSelectedIndex = presenter.items.indexOfFirst {
                            this.name.tag == it
                        }
                        UtcDates.K2(this.name, false, prevSelectedIndex, presenter.items.size)
                    }
                }
            } else {
                if (cardView.name.tag == tabItem) {
                    // On losing focus, this card becomes the one that the next focused card resets
                    // with false.
                    presenter.focusedView = view
                }
            }

            // E.g. in HIGHLIGHT_SELECTED mode with selectedIndex 2, card 2 losing focus still
            // passes true; in HIGHLIGHT_FOCUSED mode it passes false.
            UtcDates.K2(
                cardView.name,
                hasFocused ||
                        (presenter.highlightMode == HighlightMode.HIGHLIGHT_SELECTED && presenter.selectedIndex == currIndex),
                currIndex,
                presenter.items.size
            )
        }
    }

    /**
     * Returns -1 and keeps the old selectedIndex when no item has equal data; neither the listener
     * nor K2 is called here.
     */
    fun selectByData(data: Any): Int {
        val index = items.indexOfFirst { it.data == data }
        if (index >= 0) {
            selectedIndex = index
        }
        return index
    }

    data class TabItem(val text: String, val data: Any?) : Serializable

    interface ITabChangedListener {
        fun onTabChanged(tabItem: TabItem)
    }

    enum class HighlightMode {
        HIGHLIGHT_FOCUSED,
        HIGHLIGHT_SELECTED
    }
}
