/*
 * Contract for authorization screens driven by a Moxy presenter; each strategy annotation decides
 * whether a call is kept in the view state and replayed to a reattached view.
 */
package com.tordaria.zabava.ui.authorization.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface AuthorizationBaseView : MvpProgressView, NavigableView, AnalyticView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAuthorizationSuccess()

    /**
     * AddToEndSingleStrategy keeps only the latest call, so a recreated view shows the last login
     * and error once more.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCredentialsError(login: String, error: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(logo: String, message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun clearCredentialsForm()
}
