/*
 * Handles a failed karaoke item load by logging the throwable and having the presenter's view show
 * a generic error.
 */
package com.tordaria.zabava.ui.playback.karaoke.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class KaraokeItemErrorConsumer(private val presenter: KaraokePlayerPresenter) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
        presenter.viewState.showError()
    }
}
