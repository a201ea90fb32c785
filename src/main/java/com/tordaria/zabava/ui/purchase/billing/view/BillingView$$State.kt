/*
 * Queues each BillingView call from the presenter as a Moxy command and forwards it to every
 * attached view. All four commands use OneExecutionStateStrategy. A call made while no view is
 * attached therefore waits in the queue and runs on the next attach, and a delivered call is
 * removed rather than replayed. The error toast, the payment method screen, the account step and
 * navigation are thus not repeated on a later attach.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PurchaseOption

class `BillingView$$State` : MvpViewState<BillingView>(), BillingView {

    override fun showError(errorMessage: String, isError: Boolean) {
        val command: ViewCommand<BillingView> = ShowErrorCommand(errorMessage, isError)
        // beforeApply runs before the hasNotView check, so with no view attached the error is kept
        // and shown when a view attaches rather than dropped.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(errorMessage, isError)
        }
        // Removes the delivered error, so a view that attaches later does not show the toast
        // again.
        viewCommands.afterApply(command)
    }

    override fun showChoicePaymentMethodFragment(paymentMethodResponse: PaymentMethodsResponse, purchaseOption: PurchaseOption) {
        // The command captures the response and the purchase option, keeping them in memory until
        // delivery if no view is attached.
        val command: ViewCommand<BillingView> = ShowChoicePaymentMethodFragmentCommand(paymentMethodResponse, purchaseOption)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showChoicePaymentMethodFragment(paymentMethodResponse, purchaseOption)
        }
        viewCommands.afterApply(command)
    }

    override fun showAddGoogleAccount() {
        val command: ViewCommand<BillingView> = ShowAddGoogleAccountCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showAddGoogleAccount()
        }
        viewCommands.afterApply(command)
    }

    override fun navigate(action: (Router) -> Unit) {
        // The lambda is held in the command, so navigation requested while detached runs against
        // the router of whichever view attaches next.
        val command: ViewCommand<BillingView> = NavigateCommand(action)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.navigate(action)
        }
        viewCommands.afterApply(command)
    }

    inner class NavigateCommand(val action: (Router) -> Unit) :
        ViewCommand<BillingView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BillingView) {
            view.navigate(action)
        }
    }

    inner class ShowChoicePaymentMethodFragmentCommand(
        val response: PaymentMethodsResponse,
        val purchaseOption: PurchaseOption
    ) : ViewCommand<BillingView>("showChoicePaymentMethodFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BillingView) {
            view.showChoicePaymentMethodFragment(response, purchaseOption)
        }
    }

    inner class ShowAddGoogleAccountCommand :
        ViewCommand<BillingView>("showAddGoogleAccount", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BillingView) {
            view.showAddGoogleAccount()
        }
    }

    inner class ShowErrorCommand(val message: String, val isError: Boolean) :
        ViewCommand<BillingView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BillingView) {
            view.showError(message, isError)
        }
    }
}
