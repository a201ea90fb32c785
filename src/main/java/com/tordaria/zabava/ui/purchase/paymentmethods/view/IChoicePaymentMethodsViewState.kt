/*
 * Moxy view state that records each view call as a command and forwards it to every attached view.
 * Each method hands its command to viewCommands.beforeApply before checking for views, so a call
 * made with no view attached is queued rather than lost. updateDialog keeps only its newest
 * command under AddToEndSingle. navigate uses OneExecution, so a navigation is carried out once
 * and not replayed later.
 */
package com.tordaria.zabava.ui.purchase.paymentmethods.view

import com.tordaria.zabava.utils.Router

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

@Suppress("CAST_NEVER_SUCCEEDS")
class `IChoicePaymentMethodsView$$State` : MvpViewState<IChoicePaymentMethodsView>(),
    IChoicePaymentMethodsView {


    override fun updateDialog(title: String, description: String) {
        UpdateDialogCommand(title, description).apply {
            viewCommands.beforeApply(this)

            // The early return skips afterApply, leaving the command queued as beforeApply left it
            // until a view attaches.
            if (hasNotView()) return

            views.forEach { it.updateDialog(title, description) }

            viewCommands.afterApply(this)
        }
    }

    override fun navigate(navigation: (Router) -> Unit) {
        NavigateCommand(navigation).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) return

            views.forEach { it.navigate(navigation) }

            viewCommands.afterApply(this)
        }
    }

    inner class UpdateDialogCommand(val title: String, val description: String) :
        ViewCommand<IChoicePaymentMethodsView>("updateDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChoicePaymentMethodsView) {
            view.updateDialog(title, description)
        }
    }

    /**
     * The view type is nullable here, so the !! below throws if Moxy applies the command with a
     * null view.
     */
    inner class NavigateCommand(val navigation: (Router) -> Unit) : ViewCommand<IChoicePaymentMethodsView?>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IChoicePaymentMethodsView?) {
            view!!.navigate(navigation)
        }
    }
}
