/*
 * Error handler for the PIN change request from onOkClick: it shows the view the message
 * errorMessageResolver gives for the failure.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Consumer

class ChangePinErrorConsumer<T>(private val presenter: PinPresenter) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        presenter.viewState.showErrorMessage(
            presenter.errorMessageResolver.getErrorMessage(throwable)
        )
    }
}
