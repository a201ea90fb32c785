/*
 * Handles a failed filtered load: it casts the emitted value to Throwable, logs it, and shows the
 * presenter's resolved error message on the view.
 */
package com.tordaria.zabava.ui.mediaitem.list.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class ApplyFilterErrorConsumer<T>(private val presenter: MediaItemListPresenter) : Consumer<T> {
    override fun accept(t: T) = (t as Throwable).let {
        Timber.d(it, "error loading mediaItems")
        presenter.viewState.onLoadError(presenter.errorMessageResolver.getErrorMessage(it))
    }
}
