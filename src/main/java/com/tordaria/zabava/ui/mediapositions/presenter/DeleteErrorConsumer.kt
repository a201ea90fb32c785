/*
 * Logs a received error and passes the throwable on to the media position actions view's
 * onLoadError.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class DeleteErrorConsumer(private val presenter: MediaPositionActionsPresenter) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e, "error loading mediaItems")
        presenter.viewState.onLoadError(e)
    }
}
