/*
 * Creates the view state object for ResetPinCodeVerificationPresenter; each call returns a new
 * IResetPinCodeVerificationView$$State instance.
 */
package com.tordaria.zabava.ui.resetpincode.presenter

import com.tordaria.zabava.ui.resetpincode.view.`IResetPinCodeVerificationView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ResetPinCodeVerificationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IResetPinCodeVerificationView$$State`()
    }
}
