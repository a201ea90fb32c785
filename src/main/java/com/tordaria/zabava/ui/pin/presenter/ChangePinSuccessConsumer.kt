/*
 * Success handler for the PIN change: it sets pinChanged so that closing the screen skips
 * resetPin, then tells the view.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Consumer

class ChangePinSuccessConsumer<T>(private val presenter: PinPresenter) : Consumer<T> {

    override fun accept(t: T) {
        presenter.pinChanged = true
        presenter.viewState.onPinChanged()
    }
}
