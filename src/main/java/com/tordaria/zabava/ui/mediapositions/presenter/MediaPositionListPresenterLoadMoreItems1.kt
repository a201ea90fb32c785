/*
 * Handles a loadMoreItems page by appending its items to the view. Paging stays on only when the
 * page is full: 30 items re-enable it, while 29 or fewer leave it off until loadData returns a
 * full page.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import io.reactivex.functions.Consumer

import ru.rt.video.app.networkdata.data.MediaPositionsResponse

import timber.log.Timber

class MediaPositionListPresenterLoadMoreItems1(
    val presenter: MediaPositionListPresenter
) : Consumer<MediaPositionsResponse> {

    override fun accept(response: MediaPositionsResponse) {
        // a full page of 30 means more positions may be available
        presenter.canLoadMore = (response.items.size == 30)
        presenter.viewState.showMoreMediaPositions(response.items)
        Timber.d("${response.items.size} more items loaded," +
                "can load more: ${presenter.canLoadMore}")
    }
}
