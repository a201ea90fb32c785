/*
 * View contract that adds dialog text updates to NavigableView's navigate; with AddToEndSingle,
 * only the latest updateDialog call is kept for replay.
 */
package com.tordaria.zabava.ui.purchase.paymentmethods.view

import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IChoicePaymentMethodsView : NavigableView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateDialog(title: String, description: String)
}
