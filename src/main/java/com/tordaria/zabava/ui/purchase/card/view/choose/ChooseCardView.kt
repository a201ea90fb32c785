/*
 * Declares what the card choice screen can be told: show the card actions, mark a selected card,
 * or open account refill with a chosen or a new card, plus analytics and navigation from its
 * parent interfaces.
 */
package com.tordaria.zabava.ui.purchase.card.view.choose

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.purchase.card.presenter.choose.BankCardAction
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.payment.api.data.BankCard

interface ChooseCardView : AnalyticView, NavigableView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBankCards(actions: List<BankCardAction>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onBankCardSelected(bankCard: BankCard)

    /**
     * Both refill openings are one-shot, so a reattached view is not sent to refill a second time.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRefillAccountWithBankCard(bankCard: BankCard, refillAccountData: RefillAccountData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRefillAccountWithNewCard(refillAccountData: RefillAccountData)
}
