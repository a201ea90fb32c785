/*
 * Presents the season tabs row with no horizontal gap between tabs. When the row gains or loses
 * selection, it switches the fragment's seasonTabsPresenter between highlighting the focused tab
 * and the selected tab.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.view.ViewGroup
import androidx.leanback.widget.CustomShadowListRowPresenter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabsCardPresenter

class SeasonRowPresenter(
    private val fragment: MediaItemDetailsFragment
) : CustomShadowListRowPresenter() {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        // The cast relies on the ListRowPresenter base creating a ListRowPresenter.ViewHolder.
        val viewHolder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
        viewHolder.gridView.setHorizontalSpacing(0)
        return viewHolder
    }

    override fun onRowViewSelected(vh: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(vh, selected)

        // While the fragment has no seasonTabsPresenter, the ?. call skips this update.
        fragment.seasonTabsPresenter?.highlightMode = when (selected) {
            true -> TabsCardPresenter.HighlightMode.HIGHLIGHT_FOCUSED
            else -> TabsCardPresenter.HighlightMode.HIGHLIGHT_SELECTED
        }
    }
}
