/*
 * Declares the second authorization step's view contract on top of AuthorizationBaseView, and its
 * StateStrategyType annotations fix how the generated view state stores each call. It re-declares
 * showProgress and hideProgress so they join showError under one tag.
 */
package com.tordaria.zabava.ui.authorization.view

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface AuthorizationStepTwoView : AuthorizationBaseView {
    /**
     * The shared EDIT_TEXT_STATE tag means only the most recent of showError, showProgress and
     * hideProgress is replayed to a view.
     */
    @StateStrategyType(tag = "EDIT_TEXT_STATE", value = AddToEndSingleTagStrategy::class)
    fun showError(message: String)

    @StateStrategyType(tag = "EDIT_TEXT_STATE", value = AddToEndSingleTagStrategy::class)
    override fun showProgress()

    @StateStrategyType(tag = "EDIT_TEXT_STATE", value = AddToEndSingleTagStrategy::class)
    override fun hideProgress()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setPasswordMaxLength(maxLength: Int)

    /**
     * Skipped when no view is attached, so the message is shown only to a view present at the
     * moment of the call.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun showInstructionWasSentMessage()

    /**
     * Both success callbacks run once and are not replayed.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun onRegistrationSuccess()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun onResendSmsSuccess(counter: Int)
}
