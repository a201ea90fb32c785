/*
 * Retry callback for the switch-device error screen; the ErrorType passed in is ignored.
 */
package com.tordaria.zabava.ui.devices.presenter

import com.tordaria.zabava.ui.error.ErrorType

class SwitchDeviceErrorAction(val presenter: SwitchDevicePresenter) : (ErrorType) -> Unit {
    override fun invoke(error: ErrorType) {
        presenter.viewState.requestFocusOnActions()
    }
}
