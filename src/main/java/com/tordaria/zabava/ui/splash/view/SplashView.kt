/*
 * Commands a splash presenter sends its view: initialization success, errors, restart prompts and
 * server type.
 */
package com.tordaria.zabava.ui.splash.view

import com.tordaria.zabava.ui.error.ErrorType

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SplashView : MvpView {

    /**
     * One-execution commands run once and are not replayed when a view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRestartErrorMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(title: String, message: String, errorType: ErrorType)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onInitializeSuccess()

    /**
     * Skip-strategy commands are dropped if no view is attached.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showServerType(serverType: String)

    @StateStrategyType(SkipStrategy::class)
    fun showErrorToast(message: String)
}
