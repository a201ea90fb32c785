/*
 * Handles a successful filtered load: it unpacks the MediaItemList, updates the presenter's paging
 * flag, and passes the current filters and the items to the view.
 */
package com.tordaria.zabava.ui.mediaitem.list.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.MediaItemList
import timber.log.Timber

class ApplyFilterSuccessConsumer<T>(private val presenter: MediaItemListPresenter) : Consumer<T> {
    /**
     * A page of exactly 30 items, the page size the presenter requests, means another page may
     * exist. A shorter page stops further loading.
     */
    override fun accept(t: T) = (t as MediaItemList).let { (total, items) ->
        presenter.canLoadMore = items.size == 30
        presenter.viewState.onLoadResult(MediaItemListPresenter.getFilterItems(presenter), items)
        Timber.d(
            "${items.size} items loaded, total $total," +
                    " can load more: ${presenter.canLoadMore}"
        )
    }
}
