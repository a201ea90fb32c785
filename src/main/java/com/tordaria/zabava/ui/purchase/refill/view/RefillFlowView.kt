/*
 * Declares the refill flow's two navigation calls. One opens adding a new card; the other opens
 * choosing a card from a GetBankCardsResponse, with a nullable PaymentMethod. Both are one-shot,
 * so neither is repeated when a view reattaches.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse

interface RefillFlowView : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAddNewCardScreenBeforeRefill(data: RefillAccountData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openChooseCardScreen(
        response: GetBankCardsResponse,
        data: RefillAccountData,
        method: PaymentMethod?
    )
}
