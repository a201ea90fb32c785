/*
 * Declares show and hide progress commands for a Moxy view. Both share PROGRESS_TAG under
 * AddToEndSingleTagStrategy, so the view state keeps only the most recent of the two for replay.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MvpProgressView : MvpView {
    companion object {
        const val PROGRESS_TAG = "PROGRESS_TAG"
    }

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = PROGRESS_TAG)
    fun hideProgress()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = PROGRESS_TAG)
    fun showProgress()
}
