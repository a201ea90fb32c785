/*
 * Shows the resolved message on the new profile view when a rename request fails.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer

class UpdateProfileNameErrorConsumer(private val presenter: NewProfilePresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(error))
    }
}
