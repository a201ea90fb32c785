/*
 * Turns a failed profile deletion into a message from the presenter's resolver, shows it on the
 * view, and logs the throwable.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class DeleteProfileErrorConsumer(
    private val presenter: DeleteProfilePresenter
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(it))
        Timber.e(it)
    }
}
