/*
 * Binds service tab cards and sets each card's title text. When the full tab list is known, it
 * passes the title view, a selected or focused flag, the tab's index and the tab count to
 * UtcDates.K2. One selectedItem is shared by all cards this presenter binds, and it is updated
 * when a card gains focus.
 */
package com.tordaria.zabava.ui.service.list.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.service.list.ServiceTabItem
import java.io.Serializable
import ru.rt.video.vod.tv.R

class TabCardPresenter(context: Context) :
    AbstractCardPresenter<BaseCardView, Serializable>(context, R.style.FilterItemCardStyle) {

    var selectedItem: ServiceTabItem? = null
    var items: List<ServiceTabItem> = listOf()

    override fun bindView(item: Serializable, cardView: BaseCardView) {
        // Any item that is not a ServiceTabItem throws ClassCastException here.
        val tabItem = item as ServiceTabItem
        val title = cardView.findViewById<TextView>(com.tordaria.zabava.tv.R.id.tab_title)!!
        title.text = tabItem.text

        if (items.isNotEmpty()) {
            // indexOf compares by equality and gives -1 for a tab missing from items; with an
            // empty items list the K2 call and the focus listener are both skipped.
            val position = items.indexOf(item)
            val titleView: TextView = cardView.findViewById(com.tordaria.zabava.tv.R.id.tab_title)!!
            UtcDates.K2(titleView, item == selectedItem, position, items.size)
            cardView.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    val titleView = (view as BaseCardView).findViewById<TextView>(com.tordaria.zabava.tv.R.id.tab_title)
                    UtcDates.K2(titleView, hasFocus, position, items.size)
                    // Losing focus never clears selectedItem, so the last focused tab stays
                    // selected.
                    if (hasFocus && item != selectedItem) {
                        selectedItem = item
                    }
                }
            }
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return LayoutInflater.from(context).inflate(
            R.layout.service_tab_card_view, parent, false
        ) as BaseCardView
    }
}
