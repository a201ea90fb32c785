/*
 * Declares what a presenter can tell the device list screen on top of progress, navigation and
 * analytic calls; each annotation picks how Moxy keeps that call for views that attach later.
 */
package com.tordaria.zabava.ui.devices.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.devices.DeviceAction
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IDevicesListView : MvpProgressView, NavigableView, AnalyticView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDevices(devices: List<DeviceAction>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInfo(infoCode: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun notifyItemDeleted(itemId: String)

    /**
     * Errors reach only the views attached at that moment and are never replayed.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)
}
