/*
 * Reports a filtered-load failure by logging it and sending the resolved error message to the
 * view's onLoadError.
 */
package com.tordaria.zabava.ui.reminders.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class RemindersListPresenterApplyFilter3(private val presenter: RemindersListPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable, "Error loading reminders dictionary and list")
        this.presenter.viewState.onLoadError(this.presenter.errorMessageResolver.getErrorMessage(throwable))
    }

}
