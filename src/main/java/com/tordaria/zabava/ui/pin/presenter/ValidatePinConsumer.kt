/*
 * Handles the PIN check result: on success it stores the PIN in preferences when rememberPin is
 * set, marks it validated, tells the view and saves it with pinInteractor. Otherwise it reports
 * onValidationError.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ValidatePinCodeResponse
import ru.rt.video.app.pincode.api.data.PinData

class ValidatePinConsumer<T>(
    private val presenter: PinPresenter,
    private val rememberPin: Boolean,
    private val pinCode: String
) : Consumer<T> {

    override fun accept(t: T) {
        val (success) = t as ValidatePinCodeResponse
        if (success) {
            if (rememberPin) {
                presenter.preferences.pinData.set(PinData(pinCode))
            }
            // onFragmentDestroyView reads this flag; once it is set, closing the screen no longer
            // calls clearPin.
            presenter.pinValidated = true
            presenter.viewState.onValidationSuccess()
            presenter.pinInteractor.savePin(pinCode)
        } else {
            presenter.viewState.onValidationError()
        }
    }
}
