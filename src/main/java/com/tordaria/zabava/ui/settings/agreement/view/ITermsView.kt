/*
 * Declares what the terms screen can be told to do. It adds showAgreement and showError to the
 * progress and analytic calls from the inherited interfaces, and the annotations choose each
 * method's replay strategy.
 */
package com.tordaria.zabava.ui.settings.agreement.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ITermsView : MvpView, MvpProgressView, AnalyticView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAgreement(text: String)

    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

}
