/*
 * Moxy view state for the purchase history screen: the presenter calls these overrides in place of
 * the real views, each call is wrapped in a command, stored in viewCommands by its strategy, then
 * forwarded to every attached view. When no view is attached the command stays queued and is
 * replayed on attach, so the strategy decides what a recreated screen sees. Each command's tag,
 * its first constructor argument, is what tag-based strategies match on.
 */
package com.tordaria.zabava.ui.purchase.history.view

import com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.GetBankCardsResponse

/**
 * Also implements PurchaseHistoryView so the presenter can treat it as the view, and it keeps
 * commands even while views is empty.
 */
class `PurchaseHistoryView$$State` :
    MvpViewState<PurchaseHistoryView>(),
    PurchaseHistoryView {

    /**
     * Uses a command tagged sendLastOpenScreenAnalytic with a one-shot strategy, so a back press
     * queued while detached fires once on the next attach and is then dropped.
     */
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        // Recording comes before the attached check so calls made while detached are not lost.
        viewCommands.beforeApply(command)
        // With no view attached, return early; the queued command is applied later when a view
        // attaches.
        if (hasNotView()) return
        views.forEach { it.trackBackPress() }
        // Lets the strategy prune after execution; one-shot commands are removed here so they are
        // not replayed.
        viewCommands.afterApply(command)
    }

    override fun openAddNewCardScreenBeforeRefill(data: RefillAccountData) {
        val command = OpenAddNewCardScreenBeforeRefillCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openAddNewCardScreenBeforeRefill(data) }
        viewCommands.afterApply(command)
    }

    override fun updateActions(actions: List<PurchaseHistoryPresenter.Action>) {
        val command = UpdateActionsCommand(actions)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.updateActions(actions) }
        viewCommands.afterApply(command)
    }

    override fun openAddNewCardScreen() {
        val command = OpenAddNewCardScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openAddNewCardScreen() }
        viewCommands.afterApply(command)
    }

    /**
     * Refill flow call; method may be null and is passed unchanged to the views and the stored
     * command.
     */
    override fun openChooseCardScreen(
        cards: GetBankCardsResponse,
        data: RefillAccountData,
        method: PaymentMethod?
    ) {
        val command = OpenChooseCardScreenCommand(cards, data, method)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openChooseCardScreen(cards, data, method) }
        viewCommands.afterApply(command)
    }

    override fun openBankCardDeleteScreen(card: BankCard) {
        val command = OpenBankCardDeleteScreenCommand(card)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openBankCardDeleteScreen(card) }
        viewCommands.afterApply(command)
    }

    /**
     * Show and hide share one tag, so the queue keeps at most one of them: after show, hide, show
     * only the last show remains and a new view comes up with the spinner visible.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgress() }
        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideProgress() }
        viewCommands.afterApply(command)
    }

    override fun openAccountInfoScreen() {
        val command = OpenAccountInfoScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openAccountInfoScreen() }
        viewCommands.afterApply(command)
    }

    override fun showError(errorCode: Int) {
        val command = ShowErrorCommand(errorCode)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(errorCode) }
        viewCommands.afterApply(command)
    }

    /**
     * Applying this first clears the whole queue, including progress, actions and earlier history
     * pages, then keeps only itself.
     */
    override fun clearPurchaseHistory() {
        val command = ClearPurchaseHistoryCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.clearPurchaseHistory() }
        viewCommands.afterApply(command)
    }

    /**
     * Appended without pruning, so after clear, page A and page B a reattached view replays clear,
     * A, B and rebuilds the full list.
     */
    override fun showPurchaseHistory(purchaseCards: List<Purchase>) {
        val command = ShowPurchaseHistoryCommand(purchaseCards)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showPurchaseHistory(purchaseCards) }
        viewCommands.afterApply(command)
    }

    override fun retryConnectionClicked() {
        val command = RetryConnectionClickedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.retryConnectionClicked() }
        viewCommands.afterApply(command)
    }

    override fun showNoData() {
        val command = ShowNoDataCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showNoData() }
        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.sendAnalytic(data) }
        viewCommands.afterApply(command)
    }

    /**
     * Tag updateActions with add-to-end-single: a new action list removes the previous stored one
     * before being appended.
     */
    inner class UpdateActionsCommand(
        val actions: List<PurchaseHistoryPresenter.Action>
    ) : ViewCommand<PurchaseHistoryView>("updateActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.updateActions(actions)
        }
    }

    inner class OpenAddNewCardScreenCommand : ViewCommand<PurchaseHistoryView>(
        "openAddNewCardScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.openAddNewCardScreen()
        }
    }

    /**
     * Same one-shot handling as the other navigation commands, so navigation is not repeated when
     * a view reattaches.
     */
    inner class OpenAddNewCardScreenBeforeRefillCommand(
        val data: RefillAccountData
    ) : ViewCommand<PurchaseHistoryView>(
        "openAddNewCardScreenBeforeRefill",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.openAddNewCardScreenBeforeRefill(data)
        }
    }

    inner class OpenChooseCardScreenCommand(
        val cards: GetBankCardsResponse,
        val data: RefillAccountData,
        val method: PaymentMethod?
    ) : ViewCommand<PurchaseHistoryView>(
        "openChooseCardScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.openChooseCardScreen(cards, data, method)
        }
    }

    inner class OpenBankCardDeleteScreenCommand(
        val card: BankCard
    ) : ViewCommand<PurchaseHistoryView>(
        "openBankCardDeleteScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.openBankCardDeleteScreen(card)
        }
    }

    /**
     * Tag is PROGRESS_TAG rather than the method name; HideProgressCommand uses the same tag, so
     * each replaces the other in the queue.
     */
    inner class ShowProgressCommand : ViewCommand<PurchaseHistoryView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<PurchaseHistoryView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.hideProgress()
        }
    }

    inner class OpenAccountInfoScreenCommand : ViewCommand<PurchaseHistoryView>(
        "openAccountInfoScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.openAccountInfoScreen()
        }
    }

    /**
     * errorCode is captured in the command so an error queued while detached shows the right code
     * once on attach.
     */
    inner class ShowErrorCommand(
        val errorCode: Int
    ) : ViewCommand<PurchaseHistoryView>(
        "showError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.showError(errorCode)
        }
    }

    /**
     * The only command whose arrival erases every other stored command.
     */
    inner class ClearPurchaseHistoryCommand : ViewCommand<PurchaseHistoryView>(
        "clearPurchaseHistory",
        SingleStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.clearPurchaseHistory()
        }
    }

    /**
     * Stays stored until the next clear, so each page list is held and replays in call order.
     */
    inner class ShowPurchaseHistoryCommand(
        val purchaseCards: List<Purchase>
    ) : ViewCommand<PurchaseHistoryView>(
        "showPurchaseHistory",
        AddToEndStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.showPurchaseHistory(purchaseCards)
        }
    }

    inner class RetryConnectionClickedCommand : ViewCommand<PurchaseHistoryView>(
        "retryConnectionClicked",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.retryConnectionClicked()
        }
    }

    inner class ShowNoDataCommand : ViewCommand<PurchaseHistoryView>(
        "showNoData",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.showNoData()
        }
    }

    /**
     * Tag sendOpenScreenAnalytic differs from the sendAnalytic method name; only the tag matters
     * to strategies.
     */
    inner class SendOpenScreenAnalyticCommand(
        val data: ScreenAnalytic.Data
    ) : ViewCommand<PurchaseHistoryView>(
        "sendOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.sendAnalytic(data)
        }
    }

    /**
     * Applies trackBackPress despite the tag name, one-shot like the open-screen analytic command.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<PurchaseHistoryView>(
        "sendLastOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseHistoryView) {
            view.trackBackPress()
        }
    }
}
