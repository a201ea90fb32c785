/*
 * Declares the PIN screen contract a presenter drives, on top of progress and analytics calls.
 * Under Moxy, one-execution calls are delivered once and then dropped. The four calls tagged ERROR
 * replace one another, so a reattached view replays only the latest validation result or error.
 */
package com.tordaria.zabava.ui.pin.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface PinView : MvpProgressView, AnalyticView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onPinChanged()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "ERROR")
    fun onValidationSuccess()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "ERROR")
    fun onValidationError()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "ERROR")
    fun showErrorMessage(msg: String)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "ERROR")
    fun showErrorCode(code: Int, vararg properties: Any)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startResetPinCode(pinSymbolsMinCount: String, pinChangeInterval: String)
}
