/*
 * Declares the refill-account screen's view calls. On top of the progress and analytic contracts
 * it adds a one-shot success callback taking a nullable push message, and two calls whose latest
 * value is replayed to a reattached view.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.push.PushMessage

interface RefillAccountView : MvpProgressView, AnalyticView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onRefillSuccess(pushMessage: PushMessage?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(message: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRefillButtonEnableState(isEnabled: Boolean)

}
