/*
 * The calls the error presenter can make on its screen, plus the analytic calls from AnalyticView.
 * The strategy annotations tell Moxy how to store each call: only the latest setupView is
 * replayed, and the close calls are never stored.
 */
package com.tordaria.zabava.ui.error.general.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.error.ErrorType
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ErrorView : MvpView, AnalyticView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupView(mainMessage: String?, additionalMessage: String?, imageResId: Int)

    @StateStrategyType(SkipStrategy::class)
    fun closeFragmentAndNotifyRetryButtonClicked(errorType: ErrorType)

    @StateStrategyType(SkipStrategy::class)
    fun closeFragmentAndNotifyErrorFragmentClosed()
}
