/*
 * Declares what a presenter can ask of the reset-PIN verification screen, and through the
 * annotations picks how Moxy's generated state keeps each call. Title, description and input type
 * keep only their latest value for replay, while the SMS-sent result, errors and success run once.
 */
package com.tordaria.zabava.ui.resetpincode.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IResetPinCodeVerificationView : NavigableView, AnalyticView, MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTitleAndDescription(title: String, description: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onSendSmsSuccess(resendTimeout: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(text: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setInputType(inputType: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccess()
}
