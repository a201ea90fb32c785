/*
 * Declares the commands the presenter sends to the quick buy screen. Moxy strategies decide which
 * commands are replayed to a recreated view: the latest data stays as state, and errors are
 * dropped when no view is attached. The two progress commands share one tag, so only the newer of
 * them is kept.
 */
package com.tordaria.zabava.ui.service.transformer.quickbuy.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.rt.video.app.networkdata.data.PurchaseOption

/**
 * closeScreen has no annotation of its own, so it takes this strategy and runs once without being
 * replayed.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface TransformerQuickBuyView : MvpView, AnalyticView, NavigableView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showData(
        balance: Int,
        booksLimit: Int,
        purchaseOption: PurchaseOption
    )

    @StateStrategyType(SkipStrategy::class)
    fun invalidDataError(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun showErrorMessage(message: String)

    @StateStrategyType(tag = "BUY_BUTTON_PROGRESS_TAG", value = AddToEndSingleTagStrategy::class)
    fun showBuyButtonProgress()

    @StateStrategyType(tag = "BUY_BUTTON_PROGRESS_TAG", value = AddToEndSingleTagStrategy::class)
    fun hideBuyButtonProgress()

    fun closeScreen()
}
