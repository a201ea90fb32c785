/*
 * Error handler for the PIN check: a failed request shows a resolved error message, while a wrong
 * PIN goes through onValidationError instead.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Consumer

class ValidatePinErrorConsumer<T>(private val presenter: PinPresenter) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        presenter.viewState.showErrorMessage(
            presenter.errorMessageResolver.getErrorMessage(throwable)
        )
    }
}
