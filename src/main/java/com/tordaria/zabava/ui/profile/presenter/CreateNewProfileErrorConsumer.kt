/*
 * Handles a failed profile creation by showing the presenter's resolved error message on its view.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer

class CreateNewProfileErrorConsumer(private val presenter: NewProfilePresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(error))
    }
}
