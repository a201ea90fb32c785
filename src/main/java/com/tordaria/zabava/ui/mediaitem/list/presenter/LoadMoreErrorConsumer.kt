/*
 * Handles a failed load-more request the same way as the filter error path: it casts to Throwable,
 * logs, and shows the resolved message on the view.
 */
package com.tordaria.zabava.ui.mediaitem.list.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class LoadMoreErrorConsumer<T>(private val presenter: MediaItemListPresenter) : Consumer<T> {
    override fun accept(t: T) = (t as Throwable).let {
        Timber.d(it, "error loading mediaItems")
        presenter.viewState.onLoadError(presenter.errorMessageResolver.getErrorMessage(it))
    }
}
