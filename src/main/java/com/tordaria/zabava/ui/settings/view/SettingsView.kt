/*
 * Declares the settings screen's view contract, adding the action-list callback to what
 * NavigableView and AnalyticView declare.
 */
package com.tordaria.zabava.ui.settings.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.settings.SettingsAction
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SettingsView : MvpView, NavigableView, AnalyticView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onActionsCreated(actions: List<SettingsAction>)
}
