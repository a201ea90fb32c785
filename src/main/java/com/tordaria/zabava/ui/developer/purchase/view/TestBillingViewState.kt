// Moxy-generated view state for TestBillingView, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.developer.purchase.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingSkuDetails

/**
 * Implements TestBillingView for the presenter by turning each call into a ViewCommand:
 * viewCommands.beforeApply records it as its strategy says, the call goes to every attached view,
 * then afterApply lets the strategy finish with it.
 */
class `TestBillingView$$State` : MvpViewState<TestBillingView>(), TestBillingView {

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        // With no view attached the call ends here, before afterApply; a SkipStrategy command was
        // not recorded by beforeApply, so the error is lost rather than shown when a view
        // attaches.
        if (hasNotView()) return
        for (mView in views) {
            mView.showError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy keeps nothing in the queue, so a view that attaches later or is re-created
     * never receives this error.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<TestBillingView>("showError", SkipStrategy::class.java) {
        override fun apply(view: TestBillingView) {
            view.showError(message)
        }
    }

    /**
     * A purchase result is skipped too: if the screen is detached when it arrives, nothing replays
     * it.
     */
    override fun onPurchaseSuccessful(purchase: BillingPurchase) {
        val command = OnPurchaseSuccessfulCommand(purchase)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.onPurchaseSuccessful(purchase)
        }
        viewCommands.afterApply(command)
    }

    inner class OnPurchaseSuccessfulCommand(val purchase: BillingPurchase) : ViewCommand<TestBillingView>("onPurchaseSuccessful", SkipStrategy::class.java) {
        override fun apply(view: TestBillingView) {
            view.onPurchaseSuccessful(purchase)
        }
    }

    override fun onPurchaseConsumptionSuccessful(purchaseId: String) {
        val command = OnPurchaseConsumptionSuccessfulCommand(purchaseId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.onPurchaseConsumptionSuccessful(purchaseId)
        }
        viewCommands.afterApply(command)
    }

    inner class OnPurchaseConsumptionSuccessfulCommand(val purchaseId: String) : ViewCommand<TestBillingView>("onPurchaseConsumptionSuccessful", SkipStrategy::class.java) {
        override fun apply(view: TestBillingView) {
            view.onPurchaseConsumptionSuccessful(purchaseId)
        }
    }

    override fun showPurchasesList(purchases: List<BillingPurchase>) {
        val command = ShowPurchasesListCommand(purchases)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showPurchasesList(purchases)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This command has the tag "PURCHASE_LIST_USE", and so does ShowPurchaseDetailsCommand;
     * AddToEndSingleTagStrategy removes any queued command with that tag before adding this one.
     * If showPurchasesList is called and then showPurchaseDetails, a re-attached view gets only
     * the details.
     */
    inner class ShowPurchasesListCommand(val purchases: List<BillingPurchase>) : ViewCommand<TestBillingView>("PURCHASE_LIST_USE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: TestBillingView) {
            view.showPurchasesList(purchases)
        }
    }

    override fun showExternalPurchasesList(purchases: List<BillingPurchase>) {
        val command = ShowExternalPurchasesListCommand(purchases)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showExternalPurchasesList(purchases)
        }
        viewCommands.afterApply(command)
    }

    /**
     * External purchases use SkipStrategy, so unlike the tagged purchase list they are not
     * restored to a re-created view.
     */
    inner class ShowExternalPurchasesListCommand(val purchases: List<BillingPurchase>) : ViewCommand<TestBillingView>("showExternalPurchasesList", SkipStrategy::class.java) {
        override fun apply(view: TestBillingView) {
            view.showExternalPurchasesList(purchases)
        }
    }

    override fun showPurchaseDetails(skuDetails: List<BillingSkuDetails>) {
        val command = ShowPurchaseDetailsCommand(skuDetails)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showPurchaseDetails(skuDetails)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Because the tag is shared, this replaces a queued purchase list, and a later purchase list
     * replaces this in turn.
     */
    inner class ShowPurchaseDetailsCommand(val skuDetails: List<BillingSkuDetails>) : ViewCommand<TestBillingView>("PURCHASE_LIST_USE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: TestBillingView) {
            view.showPurchaseDetails(skuDetails)
        }
    }
}
