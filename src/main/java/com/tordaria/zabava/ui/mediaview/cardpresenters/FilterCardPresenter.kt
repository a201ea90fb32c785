/*
 * Binds FilterItem values into focusable filter cards and records which card last gained focus.
 * createCardView inflates and prepares the card, and bindView fills in the title, hides
 * placeholder filters and attaches a focus listener that depends on highlightMode. In
 * MULTIPLE_ITEMS mode, items must be filled before binding, because each card's position is looked
 * up in that list. The listeners write selectedItem, so it always holds the most recently focused
 * bound item.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import java.io.Serializable
import ru.rt.video.vod.tv.R

class FilterCardPresenter(
    context: Context,
    val highlightMode: HighlightMode
) :
    AbstractCardPresenter<BaseCardView, Serializable>(
        context,
        R.style.FilterItemCardStyle
    ) {

    /**
     * Written only by the focus listeners, and reassigned only when the newly focused item differs
     * from the current one.
     */
    var selectedItem: FilterItem? = null
    /**
     * Read only in MULTIPLE_ITEMS mode; while it is empty, bindView attaches no focus listener
     * there.
     */
    var items: List<FilterItem> = emptyList()

    override fun bindView(data: Serializable, view: BaseCardView) {
        val item = data as FilterItem
        val title = view.findViewById<TextView>(TvR.id.filter_title)!!
        title.text = item.filterData.selectedItem?.title ?: item.filterData.filterTitle
        // INVISIBLE rather than GONE keeps the placeholder's space in the row while hiding its
        // content.
        view.visibility = if (item.filterData.filterTitle == "EMPTY_FILTER_DATA") View.INVISIBLE else View.VISIBLE
        when (highlightMode) {
            HighlightMode.SINGLE_ITEM -> {
                // Every card passes position 0 of size 1 to K2, whatever its place in the row.
                view.setOnFocusChangeListener { v, hasFocus ->
                    UtcDates.K2(
                        (v as BaseCardView).findViewById<TextView>(TvR.id.filter_title),
                        hasFocus, 0, 1
                    )

                    if (hasFocus && item != this.selectedItem) this.selectedItem = item
                }
            }
            HighlightMode.MULTIPLE_ITEMS -> {
                if (items.isNotEmpty()) {
                    // indexOf uses equals and gives -1 when the item is absent; the position is
                    // fixed at bind time, but items.size is read when focus changes.
                    val itemPosition = items.indexOf(item)
                    view.setOnFocusChangeListener { v, hasFocus ->
                        UtcDates.K2(
                            (v as BaseCardView).findViewById<TextView>(TvR.id.filter_title),
                            hasFocus, itemPosition, items.size
                        )

                        if (hasFocus && item != this.selectedItem) this.selectedItem = item
                    }
                }
            }
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        val cardView = LayoutInflater.from(context).inflate(R.layout.filter_card_view, parent, false)
        (cardView as BaseCardView).run {
            // Focusable in touch mode too, so the card can take focus and fire the listener set in
            // bindView.
            isFocusable = true
            isFocusableInTouchMode = true
            invalidate()
        }
        return cardView
    }

    enum class HighlightMode {
        SINGLE_ITEM,
        MULTIPLE_ITEMS
    }
}
