/*
 * When the PIN check for editing fails, shows the resolved error message on the view and logs the
 * throwable with that message at debug level.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class EditProfileErrorConsumer(private val presenter: ProfileActionsPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(error))
        Timber.d(error, presenter.errorMessageResolver.getErrorMessage(error))
    }
}
