/*
 * Gives Moxy a fresh ISwitchDevicesView$$State for SwitchDevicePresenter each time getViewState is
 * called.
 */
package com.tordaria.zabava.ui.devices.presenter

import com.tordaria.zabava.ui.devices.view.`ISwitchDevicesView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SwitchDevicePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        `ISwitchDevicesView$$State`()
}
