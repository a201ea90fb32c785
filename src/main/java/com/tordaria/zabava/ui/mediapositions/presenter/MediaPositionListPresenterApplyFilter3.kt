/*
 * Handles a failed applyFilter request by logging it and showing the resolved error message.
 * canLoadMore is left unchanged.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import io.reactivex.functions.Consumer

import timber.log.Timber

class MediaPositionListPresenterApplyFilter3(
    val presenter: MediaPositionListPresenter
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Timber.d(error, "error loading media positions")
        presenter.viewState.showLoadError(presenter.errorMessageResolver.getErrorMessage(error))
    }
}
