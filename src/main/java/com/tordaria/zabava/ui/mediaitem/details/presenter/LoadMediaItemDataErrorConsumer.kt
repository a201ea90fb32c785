/*
 * Logs a load error, then runs the retry action if one was given, otherwise shows the error view
 * on the presenter's view state.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class LoadMediaItemDataErrorConsumer(val presenter: MediaItemDetailsPresenter,
                                     val retryAction: (() -> Unit)?): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        if (retryAction != null) {
            retryAction.invoke()
        } else {
            presenter.viewState.showErrorView()
        }
    }
}
