/*
 * Declares the screen-specific calls the presenter makes besides navigation and analytics. An
 * error reaches only the views attached at that moment, while the latest progress state is kept
 * and replayed to views that attach later.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface NewProfileView : MvpView, NavigableView, AnalyticView {
    @StateStrategyType(SkipStrategy::class)
    fun showError(errorMessage: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateProgressState(isActive: Boolean)
}
