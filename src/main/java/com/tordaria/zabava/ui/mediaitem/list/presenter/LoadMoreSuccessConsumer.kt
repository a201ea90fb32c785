/*
 * Handles a loaded next page: it recomputes canLoadMore from the page size and appends the items
 * through onLoadMoreResult, without resending the filters.
 */
package com.tordaria.zabava.ui.mediaitem.list.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.MediaItemList
import timber.log.Timber

class LoadMoreSuccessConsumer<T>(private val presenter: MediaItemListPresenter) : Consumer<T> {
    override fun accept(t: T) {
        t.let {
            val (_, items) = t as MediaItemList
            // Only a full page of 30 items leaves paging open.
            presenter.canLoadMore = items.size == 30
            presenter.viewState.onLoadMoreResult(items)
            Timber.d(
                "${items.size} more items loaded," +
                        "can load more: ${presenter.canLoadMore}"
            )
        }
    }
}
