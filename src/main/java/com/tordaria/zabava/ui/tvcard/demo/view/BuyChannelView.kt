/*
 * Declares the buy-channel screen methods, each with a Moxy strategy that decides how its call is
 * kept for views that attach later; the other calls the state class handles come from the three
 * extended interfaces.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.Service

interface BuyChannelView : NavigableView, MvpProgressView, AnalyticView {
    /**
     * One-execution: closing runs once and is not replayed on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBasicInfo(actions: List<BuyChannelPresenter.Action>, firstText: String, secondText: String,
                      thirdText: String)

    /**
     * Shares DATA_TAG with showNoData, so whichever of the two was called last replaces the other
     * in the queue.
     */
    @StateStrategyType(tag = "DATA_TAG", value = AddToEndSingleTagStrategy::class)
    fun showServiceData(service: Service)

    @StateStrategyType(tag = "DATA_TAG", value = AddToEndSingleTagStrategy::class)
    fun showNoData()
}
