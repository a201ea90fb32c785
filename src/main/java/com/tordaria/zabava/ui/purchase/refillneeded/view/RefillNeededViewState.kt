/*
 * Moxy view state for RefillNeededView. Each method wraps its call in a ViewCommand, puts it in
 * the command queue and forwards it to every attached view, so a view that attaches later gets
 * whatever the strategies kept. Screen commands use OneExecutionStateStrategy, so each runs once
 * and is then dropped. The two progress commands share PROGRESS_TAG under
 * AddToEndSingleTagStrategy, so only the latest of show or hide stays queued.
 */
package com.tordaria.zabava.ui.purchase.refillneeded.view

import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse

class `RefillNeededView$$State`: MvpViewState<RefillNeededView>(), RefillNeededView {

    /**
     * Holds the refill data so the call can be replayed on a view that attaches after it was
     * issued.
     */
    inner class OpenAddNewCardScreenBeforeRefillCommand(val data: RefillAccountData)
        : ViewCommand<RefillNeededView>("openAddNewCardScreenBeforeRefill", OneExecutionStateStrategy::class.java) {

        override fun apply(viewState: RefillNeededView) {
            viewState.openAddNewCardScreenBeforeRefill(data)
        }
    }

    override fun openAddNewCardScreenBeforeRefill(data: RefillAccountData) {
        val command = OpenAddNewCardScreenBeforeRefillCommand(data)
        // beforeApply comes first so the command is queued even when no view is attached.
        viewCommands.beforeApply(command)

        // With no view, return before afterApply, so a one-shot command stays queued and runs once
        // a view attaches.
        if (hasNotView()) {
            return
        }

        views.forEach { it.openAddNewCardScreenBeforeRefill(data) }

        // afterApply lets the strategy drop the command now that the views have run it, which
        // keeps one-shot commands from replaying on reattach.
        viewCommands.afterApply(command)
    }

    /**
     * method may be null and is passed to the view unchanged.
     */
    inner class OpenChooseCardScreenCommand(
        val response: GetBankCardsResponse,
        val data: RefillAccountData,
        val method: PaymentMethod?
    ): ViewCommand<RefillNeededView>("openChooseCardScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(viewState: RefillNeededView) {
            viewState.openChooseCardScreen(response, data, method)
        }
    }

    override fun openChooseCardScreen(response: GetBankCardsResponse, data: RefillAccountData, method: PaymentMethod?) {
        val command = OpenChooseCardScreenCommand(response, data, method)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.openChooseCardScreen(response, data, method) }

        viewCommands.afterApply(command)
    }

    inner class ShowRefillNeededActionsCommand
        : ViewCommand<RefillNeededView>("showRefillNeededActions", OneExecutionStateStrategy::class.java) {

        override fun apply(viewState: RefillNeededView) {
            viewState.showRefillNeededActions()
        }
    }

    override fun showRefillNeededActions() {
        val command = ShowRefillNeededActionsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRefillNeededActions() }

        viewCommands.afterApply(command)
    }

    inner class CloseSelfCommand
        : ViewCommand<RefillNeededView>("closeSelf", OneExecutionStateStrategy::class.java) {

        override fun apply(viewState: RefillNeededView) {
            viewState.closeSelf()
        }
    }

    override fun closeSelf() {
        val command = CloseSelfCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.closeSelf() }

        viewCommands.afterApply(command)
    }

    /**
     * Shares its tag with HideProgressCommand, so queuing one replaces the other and a reattached
     * view sees only the last progress state.
     */
    inner class ShowProgressCommand
        : ViewCommand<RefillNeededView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(viewState: RefillNeededView) {
            viewState.showProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showProgress() }

        viewCommands.afterApply(command)
    }

    inner class HideProgressCommand
        : ViewCommand<RefillNeededView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(viewState: RefillNeededView) {
            viewState.hideProgress()
        }
    }

    /**
     * Example: show and then hide while detached leaves only this command queued, so the next view
     * gets just hideProgress.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.hideProgress() }

        viewCommands.afterApply(command)
    }

    /**
     * Tagged error and one-shot, so a message that has been shown once is not shown again after
     * the view reattaches.
     */
    inner class ErrorCommand(val message: String)
        : ViewCommand<RefillNeededView>("error", OneExecutionStateStrategy::class.java) {

        override fun apply(viewState: RefillNeededView) {
            viewState.showError(message)
        }
    }

    override fun showError(message: String) {
        val command = ErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showError(message) }

        viewCommands.afterApply(command)
    }
}
