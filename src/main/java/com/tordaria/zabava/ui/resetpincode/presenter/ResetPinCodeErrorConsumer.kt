/*
 * Shows a failed PIN reset as an error on the presenter's view, with text from the presenter's
 * errorMessageResolver.
 */
package com.tordaria.zabava.ui.resetpincode.presenter

import io.reactivex.functions.Consumer

class ResetPinCodeErrorConsumer(
        private val presenter: ResetPinCodeVerificationPresenter,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(error))
    }
}
