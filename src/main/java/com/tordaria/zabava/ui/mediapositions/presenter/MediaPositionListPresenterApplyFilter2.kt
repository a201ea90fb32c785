/*
 * Handles applyFilter's result: shows the first page with its filters, logs the total and reports
 * the screen. Clear-history returns only when the selection equals a new wrapper of
 * allHistoryItem, so this relies on MediaPositionFilterDataItem's equality.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.MediaPositionFilterDataItem

import io.reactivex.functions.Consumer

import ru.rt.video.app.networkdata.data.MediaPositionsResponse

import timber.log.Timber

class MediaPositionListPresenterApplyFilter2(
    val presenter: MediaPositionListPresenter,
    val filterItem: FilterDataItem?
) : Consumer<MediaPositionsResponse> {

    override fun accept(response: MediaPositionsResponse) {
        presenter.viewState.showFiltersAndPositions(presenter.getFilterItems(presenter.historyFilter.filterData.selectedItem == MediaPositionFilterDataItem(presenter.allHistoryItem)), response.items)
        Timber.d("${response.totalItems} total items loaded")
        val pageStr = StringBuilder("user/media_positions")
        val category = (filterItem as? MediaPositionFilterDataItem)?.item?.type
        // A typed item appends ?content_type= and its type. Otherwise the path stays
        // user/media_positions.
        if (category != null) {
            pageStr.append("?content_type=$category")
        }
        presenter.sendScreenAnalytic(pageStr.toString())
    }
}
