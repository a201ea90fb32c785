/*
 * Declares what the account info presenter can ask of its view. The strategies run the error
 * screen once and keep only the latest account info list for views that attach later.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IAccountInfoView : MvpProgressView, AnalyticView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorScreen()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAccountInfo(accountInfo: List<AccountInfoPortion>)
}
