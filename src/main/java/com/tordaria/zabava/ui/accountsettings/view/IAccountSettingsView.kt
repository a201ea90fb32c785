/*
 * Declares the screen calls the account settings presenter makes, each with a Moxy strategy that
 * IAccountSettingsView$$State applies; navigation and analytic calls come from NavigableView and
 * AnalyticView.
 */
package com.tordaria.zabava.ui.accountsettings.view

import com.tordaria.zabava.ui.accountsettings.AccountSettingsAction
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IAccountSettingsView : NavigableView, AnalyticView, MvpView {

    /**
     * Errors are not kept for views that attach later.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showError(errorMessage: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAccountInfo(phone: String, email: String)

    /**
     * Runs once, so a recreated view does not reopen the choice screen.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMultipleActionsFragment(warningParams: GuidedStepMultipleActionsFragment.WarningParams)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onActionsCreated(actions: List<AccountSettingsAction>)
}
