/*
 * Declares the commands the presenter sends to the features screen. Each command has a Moxy
 * strategy that decides whether it is replayed to a newly attached view.
 */
package com.tordaria.zabava.ui.qa.features.view

import com.tordaria.zabava.remote.config.FeatureData
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IQaFeaturesView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRecyclerData(items: List<FeatureData>)

    /**
     * Every call is kept and replayed in order.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun updateItem(data: FeatureData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateAllItems(items: List<FeatureData>)
}
