// Moxy-generated view state for ChooseCardView, kept as source (no annotation processor runs in this build).
// The view interface is not in the tree yet: the commands follow the view methods ChooseCardFragment implements; strategies not known default to AddToEndSingle.
package com.tordaria.zabava.ui.purchase.card.view.choose

import com.tordaria.zabava.ui.purchase.card.presenter.choose.BankCardAction
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.payment.api.data.BankCard

/**
 * Queues and forwards every ChooseCardView call, including sendAnalytic, trackBackPress and
 * navigate from the parent interfaces; the command classes below fix which calls a view gets again
 * after it detaches.
 */
class `ChooseCardView$$State` : MvpViewState<ChooseCardView>(), ChooseCardView {

    override fun showBankCards(actions: List<BankCardAction>) {
        val command = ShowBankCardsCommand(actions)
        // beforeApply comes before the view check so that a call made while no view is attached
        // can still be queued by its strategy.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showBankCards(actions)
        }
        // Runs only after delivery; for one-shot commands it removes them from the queue, so they
        // are not replayed.
        viewCommands.afterApply(command)
    }

    /**
     * Removes any queued ShowBankCardsCommand before adding this one, so a newly attached view
     * gets only the latest list of actions.
     */
    inner class ShowBankCardsCommand(val actions: List<BankCardAction>) : ViewCommand<ChooseCardView>("showBankCards", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.showBankCards(actions)
        }
    }

    override fun onBankCardSelected(bankCard: BankCard) {
        val command = OnBankCardSelectedCommand(bankCard)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.onBankCardSelected(bankCard)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Same-class replacement also moves the command to the end: list, then selection of card A,
     * then a new list leaves selection before list, so a reattached view marks the card before it
     * gets the list; a later selection of card B drops A.
     */
    inner class OnBankCardSelectedCommand(val bankCard: BankCard) : ViewCommand<ChooseCardView>("onBankCardSelected", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.onBankCardSelected(bankCard)
        }
    }

    override fun openRefillAccountWithBankCard(bankCard: BankCard, refillAccountData: RefillAccountData) {
        val command = OpenRefillAccountWithBankCardCommand(bankCard, refillAccountData)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.openRefillAccountWithBankCard(bankCard, refillAccountData)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Carries both the chosen card and the refill data; delivered once, and queued until a view
     * attaches if none is attached.
     */
    inner class OpenRefillAccountWithBankCardCommand(val bankCard: BankCard, val refillAccountData: RefillAccountData) : ViewCommand<ChooseCardView>("openRefillAccountWithBankCard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.openRefillAccountWithBankCard(bankCard, refillAccountData)
        }
    }

    override fun openRefillAccountWithNewCard(refillAccountData: RefillAccountData) {
        val command = OpenRefillAccountWithNewCardCommand(refillAccountData)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.openRefillAccountWithNewCard(refillAccountData)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Same one-shot delivery as the bank card variant, with only the refill data.
     */
    inner class OpenRefillAccountWithNewCardCommand(val refillAccountData: RefillAccountData) : ViewCommand<ChooseCardView>("openRefillAccountWithNewCard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.openRefillAccountWithNewCard(refillAccountData)
        }
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.sendAnalytic(data)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command name differs from the method name; the name plays no part in how this one-shot
     * command is queued.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<ChooseCardView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.sendAnalytic(data)
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.trackBackPress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * A back press carries no data; each call queues its own command, so two presses while
     * detached are both applied on attach.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<ChooseCardView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.trackBackPress()
        }
    }

    override fun navigate(action: (Router) -> Unit) {
        val command = NavigateCommand(action)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.navigate(action)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Stores the router lambda unrun; the view it is applied to decides which router it runs
     * against.
     */
    inner class NavigateCommand(val action: (Router) -> Unit) : ViewCommand<ChooseCardView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.navigate(action)
        }
    }
}
