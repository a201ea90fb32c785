// Moxy-generated view-state provider for DeleteDevicesPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.devices.presenter

import com.tordaria.zabava.ui.devices.view.`IDeleteDeviceView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeleteDevicesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IDeleteDeviceView$$State`()
    }
}
