/*
 * Passes the outcome of a PIN change to the edit view, telling it only when the PIN was really
 * changed; other results are dropped.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.pincode.api.data.PinChangeResult

internal class ChangePinConsumer(
    private val presenter: EditProfilePresenter
) : Consumer<PinChangeResult> {

    override fun accept(it: PinChangeResult) {
        if (it.wasPinChanged) {
            presenter.viewState.onPinCodeChanged()
        }
    }
}
