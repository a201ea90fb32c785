/*
 * Records and forwards RefillView calls. Each method builds a command, lets viewCommands apply its
 * strategy, and returns early while no view is attached, leaving the command queued. Otherwise it
 * calls every attached view and then afterApply. Navigation, closing and error commands are
 * one-shot: a view attaching later receives each pending one a single time. Progress commands
 * share one tag, so only the newest of show or hide is kept. Each inner command class stores the
 * arguments needed to replay its call.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse

class `RefillView$$State` : MvpViewState<RefillView>(), RefillView {

    override fun openAddNewCardScreenBeforeRefill(data: RefillAccountData) {
        val command = OpenAddNewCardScreenBeforeRefillCommand(data)
        // Recorded before the view check so a navigation request made while detached still runs
        // once on the next attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openAddNewCardScreenBeforeRefill(data)
        }

        viewCommands.afterApply(command)
    }


    /**
     * If no view is attached the close is queued and happens as soon as one attaches; afterApply
     * then removes it so it never repeats.
     */
    override fun closeSelf() {
        val command = CloseSelfCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeSelf()
        }

        viewCommands.afterApply(command)
    }


    /**
     * All three arguments, including a null method, are stored unchanged in the command and passed
     * to each view as given.
     */
    override fun openChooseCardScreen(response: GetBankCardsResponse, data: RefillAccountData, method: PaymentMethod?) {
        val command = OpenChooseCardScreenCommand(response, data, method)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openChooseCardScreen(response, data, method)
        }

        viewCommands.afterApply(command)
    }


    override fun showProgress() {
        // Tagged PROGRESS_TAG like hideProgress, so a showProgress followed by hideProgress
        // replays only the hide.
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress()
        }

        viewCommands.afterApply(command)
    }


    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideProgress()
        }

        viewCommands.afterApply(command)
    }


    override fun showError(message: String) {
        // Unlike RefillAccountView$$State, errors here are one-shot with tag error: an error
        // raised while detached is shown once on the next attach and not again after.
        val command = ErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenAddNewCardScreenBeforeRefillCommand(val data: RefillAccountData) :
        ViewCommand<RefillView>("openAddNewCardScreenBeforeRefill", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillView) {
            view.openAddNewCardScreenBeforeRefill(data)
        }
    }

    inner class CloseSelfCommand : ViewCommand<RefillView>("closeSelf", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillView) {
            view.closeSelf()
        }
    }


    inner class OpenChooseCardScreenCommand(val response: GetBankCardsResponse, val data: RefillAccountData, val method: PaymentMethod?) :
        ViewCommand<RefillView>("openChooseCardScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillView) {
            view.openChooseCardScreen(response, data, method)
        }
    }


    inner class ShowProgressCommand : ViewCommand<RefillView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: RefillView) {
            view.showProgress()
        }
    }

    /**
     * Same tag as ShowProgressCommand; AddToEndSingleTagStrategy removes whichever of the two came
     * earlier.
     */
    inner class HideProgressCommand : ViewCommand<RefillView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: RefillView) {
            view.hideProgress()
        }
    }

    inner class ErrorCommand(val message: String) : ViewCommand<RefillView>("error", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillView) {
            view.showError(message)
        }
    }

}
