/*
 * Takes the presenter's calls for the account settings view in place of the fragment, turning each
 * one into a ViewCommand that carries its arguments and the strategy declared for it. Each method
 * keeps the same order: beforeApply lets the strategy store or drop the command, the method stops
 * if no view is attached, otherwise it calls every attached view, and then afterApply lets the
 * strategy prune. Stored commands are replayed through their apply methods when a view attaches,
 * which is how a recreated fragment gets its action list and subtitle back.
 */
package com.tordaria.zabava.ui.accountsettings.view

import com.tordaria.zabava.ui.accountsettings.AccountSettingsAction
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.utils.Router

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `IAccountSettingsView$$State` : MvpViewState<IAccountSettingsView>(), IAccountSettingsView {
    /**
     * SkipStrategy keeps no copy, so an error raised while no view is attached is never shown.
     */
    inner class ShowErrorCommand constructor(val errorMessage: String) :
        ViewCommand<IAccountSettingsView>("showError", SkipStrategy::class.java) {
        override fun apply(view: IAccountSettingsView) {
            view.showError(this@ShowErrorCommand.errorMessage)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest account info, so a new view receives just the
     * latest phone and email pair.
     */
    inner class ShowAccountInfoCommand constructor(val phone: String, val email: String) :
        ViewCommand<IAccountSettingsView>("showAccountInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IAccountSettingsView) {
            view.showAccountInfo(this@ShowAccountInfoCommand.phone, this@ShowAccountInfoCommand.email)
        }
    }

    /**
     * OneExecutionStateStrategy queues the choice screen until a view runs it and then forgets it,
     * so it is not reopened on the next attach.
     */
    inner class OpenMultipleActionsFragmentCommand constructor(
        val actionsParams: GuidedStepMultipleActionsFragment.WarningParams
    ) : ViewCommand<IAccountSettingsView>("openMultipleActionsFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAccountSettingsView) {
            view.openMultipleActionsFragment(this@OpenMultipleActionsFragmentCommand.actionsParams)
        }
    }

    /**
     * Same one-shot strategy; the navigation lambda waits until a view applies it.
     */
    inner class NavigateCommand constructor(val func: Router.() -> Unit) :
        ViewCommand<IAccountSettingsView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAccountSettingsView) {
            view.navigate(this@NavigateCommand.func)
        }
    }

    /**
     * Tagged sendLastOpenScreenAnalytic, it applies trackBackPress, once.
     */
    inner class SendLastOpenScreenAnalyticCommand constructor() :
        ViewCommand<IAccountSettingsView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAccountSettingsView) {
            view.trackBackPress()
        }
    }

    /**
     * Only the newest action list is kept and replayed to each view that attaches.
     */
    inner class OnActionsCreatedCommand constructor(val actions: List<AccountSettingsAction>) :
        ViewCommand<IAccountSettingsView>("onActionsCreated", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IAccountSettingsView) {
            view.onActionsCreated(this@OnActionsCreatedCommand.actions)
        }
    }

    /**
     * Tagged sendOpenScreenAnalytic, it passes the screen analytic data to sendAnalytic, once.
     */
    inner class SendOpenScreenAnalyticCommand constructor(val data: ScreenAnalytic.Data) :
        ViewCommand<IAccountSettingsView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAccountSettingsView) {
            view.sendAnalytic(this@SendOpenScreenAnalyticCommand.data)
        }
    }

    override fun showError(errorMessage: String): Unit {
        val showErrorCommand = ShowErrorCommand(errorMessage)
        // beforeApply runs before the view check so the strategy can keep a command that cannot be
        // applied yet; for showError nothing is kept.
        this.viewCommands.beforeApply(showErrorCommand)
        if (hasNotView()) {
            return
        }
        // Attached views are called directly here; apply is used only when stored commands are
        // replayed.
        this.views.forEach(
            action = { it.showError(errorMessage) }
        )
        this.viewCommands.afterApply(showErrorCommand)
    }

    override fun showAccountInfo(phone: String, email: String): Unit {
        val showAccountInfoCommand = ShowAccountInfoCommand(phone, email)
        this.viewCommands.beforeApply(showAccountInfoCommand)
        if (hasNotView()) {
            return
        }
        this.views.forEach(
            action = { it.showAccountInfo(phone, email) }
        )
        this.viewCommands.afterApply(showAccountInfoCommand)
    }

    override fun openMultipleActionsFragment(actionsParams: GuidedStepMultipleActionsFragment.WarningParams): Unit {
        val openMultipleActionsFragmentCommand =
            OpenMultipleActionsFragmentCommand(actionsParams)
        this.viewCommands.beforeApply(openMultipleActionsFragmentCommand)
        if (hasNotView()) {
            return
        }
        this.views.forEach(
            action = { it.openMultipleActionsFragment(actionsParams) }
        )
        // Skipped by the early return above, so a one-shot command stays queued until a view takes
        // it.
        this.viewCommands.afterApply(openMultipleActionsFragmentCommand)
    }

    override fun navigate(func: Router.() -> Unit): Unit {
        val navigateCommand = NavigateCommand(func)
        this.viewCommands.beforeApply(navigateCommand)
        if (hasNotView()) {
            return
        }
        this.views.forEach(
            action = { it.navigate(func) }
        )
        this.viewCommands.afterApply(navigateCommand)
    }

    override fun trackBackPress(): Unit {
        val sendLastOpenScreenAnalyticCommand = SendLastOpenScreenAnalyticCommand()
        this.viewCommands.beforeApply(sendLastOpenScreenAnalyticCommand)
        if (hasNotView()) {
            return
        }
        this.views.forEach(
            action = { it.trackBackPress() }
        )
        this.viewCommands.afterApply(sendLastOpenScreenAnalyticCommand)
    }

    override fun onActionsCreated(actions: List<AccountSettingsAction>): Unit {
        val onActionsCreatedCommand = OnActionsCreatedCommand(actions)
        this.viewCommands.beforeApply(onActionsCreatedCommand)
        // With no view attached the list waits in the stored command and reaches the fragment on
        // attach.
        if (hasNotView()) {
            return
        }
        this.views.forEach(
            action = { it.onActionsCreated(actions) }
        )
        this.viewCommands.afterApply(onActionsCreatedCommand)
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data): Unit {
        val sendOpenScreenAnalyticCommand = SendOpenScreenAnalyticCommand(analyticData)
        this.viewCommands.beforeApply(sendOpenScreenAnalyticCommand)
        if (hasNotView()) {
            return
        }
        this.views.forEach(
            action = { it.sendAnalytic(analyticData) }
        )
        this.viewCommands.afterApply(sendOpenScreenAnalyticCommand)
    }
}
