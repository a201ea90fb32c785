/*
 * Declares the QA screen's view operations, with navigate inherited from NavigableView. The
 * strategy annotations must agree with those the state class gives its commands.
 */
package com.tordaria.zabava.ui.qa.base.view

import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IQaView : NavigableView {

    /**
     * Not replayed after running, so QaPresenter resends this on every attach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setServerUrlSwitcherChecked(serverUrlId: Int, isLogRequestBodyEnabled: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setPaymentsUrlSwitcherChecked(serverUrlId: Int)

    /**
     * The latest value is replayed to each newly attached view.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCustomServerUrlViewEnabled(isEnabled: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setPlatformViewsState(serverUrlId: Int)
}
