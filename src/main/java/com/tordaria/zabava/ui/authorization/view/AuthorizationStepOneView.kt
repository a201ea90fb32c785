/*
 * Declares what the first authorization step's screen must do. The Moxy strategy on each method
 * decides how a call is kept and replayed to a view that attaches later. The error methods share
 * one tag.
 */
package com.tordaria.zabava.ui.authorization.view

import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType

interface AuthorizationStepOneView : AuthorizationBaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStepTwo(login: String?, loginMode: LoginMode, loginType: LoginType)

    /**
     * showError, hideError and showVerificationError share ERROR_TAG, so only the latest of the
     * three stays queued. A later hideError therefore replaces an earlier showError.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "ERROR_TAG")
    fun showError(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAccount(account: String)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "ERROR_TAG")
    fun hideError()

    /**
     * SkipStrategy never queues the call, so it has no effect unless a view is attached at that
     * moment.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showKeyboard()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "ERROR_TAG")
    fun showVerificationError(errorCode: Int)
}
