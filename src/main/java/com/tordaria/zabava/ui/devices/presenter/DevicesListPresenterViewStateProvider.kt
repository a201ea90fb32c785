// Moxy-generated view-state provider for DevicesListPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.devices.presenter

import com.tordaria.zabava.ui.devices.view.`IDevicesListView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DevicesListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IDevicesListView$$State`()
    }
}
