// Moxy-generated view state for IQaFeaturesView, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.qa.features.view

import com.tordaria.zabava.remote.config.FeatureData
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Records IQaFeaturesView calls for replay and forwards each one to the attached views. The three
 * methods differ only in how long their commands stay queued.
 */
class `IQaFeaturesView$$State` : MvpViewState<IQaFeaturesView>(), IQaFeaturesView {

    override fun setRecyclerData(items: List<FeatureData>) {
        val command = SetRecyclerDataCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.setRecyclerData(items)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy, a new setRecyclerData call removes the earlier one, so only
     * the latest list is replayed to a view that attaches later.
     */
    inner class SetRecyclerDataCommand(val items: List<FeatureData>) : ViewCommand<IQaFeaturesView>("setRecyclerData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IQaFeaturesView) {
            view.setRecyclerData(items)
        }
    }

    override fun updateItem(data: FeatureData) {
        val command = UpdateItemCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.updateItem(data)
        }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy keeps every update in call order, even across setRecyclerData calls. For
     * example, set(L1), update(a), set(L2), update(b) leaves update(a), set(L2), update(b) queued,
     * so replay applies a before L2 is set.
     */
    inner class UpdateItemCommand(val data: FeatureData) : ViewCommand<IQaFeaturesView>("updateItem", AddToEndStrategy::class.java) {
        override fun apply(view: IQaFeaturesView) {
            view.updateItem(data)
        }
    }

    override fun updateAllItems(items: List<FeatureData>) {
        val command = UpdateAllItemsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.updateAllItems(items)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Under OneExecutionStateStrategy, the full refresh is delivered once, either to the views
     * attached now or on the next attach, and is then removed from the queue.
     */
    inner class UpdateAllItemsCommand(val items: List<FeatureData>) : ViewCommand<IQaFeaturesView>("updateAllItems", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IQaFeaturesView) {
            view.updateAllItems(items)
        }
    }
}
