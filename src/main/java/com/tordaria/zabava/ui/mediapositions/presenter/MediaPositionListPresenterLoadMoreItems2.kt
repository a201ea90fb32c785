/*
 * Handles a failed loadMoreItems request by logging it and showing the error. canLoadMore stays
 * false, so paging stops.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import io.reactivex.functions.Consumer

import timber.log.Timber

class MediaPositionListPresenterLoadMoreItems2(
    val presenter: MediaPositionListPresenter
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Timber.d(error, "error loading media positions")
        presenter.viewState.showLoadError(presenter.errorMessageResolver.getErrorMessage(error))
    }
}
