/*
 * Declares a navigate command that carries a Router action; OneExecutionStateStrategy runs it once
 * and does not replay it on reattach.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import com.tordaria.zabava.utils.Router
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface NavigableView : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigate(action: (Router) -> Unit)
}
