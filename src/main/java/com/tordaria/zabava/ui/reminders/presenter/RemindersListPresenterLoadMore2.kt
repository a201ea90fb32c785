/*
 * Logs a load-more failure and passes the raw throwable to onLoadMoreError, without resolving a
 * message.
 */
package com.tordaria.zabava.ui.reminders.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class RemindersListPresenterLoadMore2(private val presenter: RemindersListPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable, "Error loading more items")
        this.presenter.viewState.onLoadMoreError(throwable)
    }

}
