/*
 * Logs a failed clear of the media positions history and makes the presenter's view show the clear
 * error.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class ClearHistoryErrorConsumer(private val presenter: ClearHistoryPresenter) : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        Timber.e(e, "error clearing media positions history")
        presenter.viewState.showClearError()
    }
}
