/*
 * Sends analytics for each item selection in the media view rows. A Banner selected in a
 * BannerPromoListRow produces a banner impression, but only when the presenter has page analytics.
 * Any Row shown as a ListRowView also produces a block focus event through the presenter. That
 * event carries the grid's selected position and the row header as MediaBlockHeaderItem, or null
 * for other headers.
 */
package com.tordaria.zabava.ui.mediaview

import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import ru.rt.video.app.networkdata.data.mediaview.Banner

class MediaViewItemSelectedListener<T>(
    private val fragment: MediaViewDetailsFragment
) : BaseOnItemViewSelectedListener<Any> {
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
        // Impressions are sent only for promo banner rows, and there only when the item is a
        // Banner.
        if (row is MediaViewRowsCreator.BannerPromoListRow && item is Banner) {
            val banner = item
            // Assumes a promo row's holder is non-null and its view is a ListRowView, otherwise !!
            // or the cast throws.
            val index = (rowViewHolder!!.view as ListRowView).gridView.selectedPosition

            val pageAnalytic = fragment.presenter.pageAnalytic

            if (pageAnalytic != null) {
                fragment.analyticManager.send(
                    fragment.analyticManager.eventHelper
                        .createBannerImpressionEvent(pageAnalytic, banner.id, index)
                )
            }
        }
        if (row is Row) {
            val rowViewC = rowViewHolder!!.view
            // Rows with any other view send no focus event.
            if (rowViewC is ListRowView) {
                val position = rowViewC.gridView.selectedPosition
                fragment.presenter.sendBlockFocusEvent(item, row.headerItem as? MediaViewRowsCreator.MediaBlockHeaderItem, position)
            }

        }
    }
}
