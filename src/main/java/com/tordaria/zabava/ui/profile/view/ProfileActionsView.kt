/*
 * Declares the commands the profile actions presenter sends to its view; each annotation picks the
 * Moxy strategy that decides whether a command is kept and replayed for a view attached later.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ProfileActionsView : MvpView, NavigableView, AnalyticView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEditProfile()

    @StateStrategyType(SingleStateStrategy::class)
    fun showAllActions()

    @StateStrategyType(SkipStrategy::class)
    fun showError(error: String)
}
