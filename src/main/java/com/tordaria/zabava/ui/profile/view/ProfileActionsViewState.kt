/*
 * Stands between the presenter and the attached ProfileActionsView instances, turning each view
 * call into a command object. Every method first passes its command to viewCommands.beforeApply so
 * the strategy can store it. It returns early when no view is attached, otherwise calls the method
 * on every attached view and then calls afterApply. Stored commands are replayed through their
 * apply methods when a view attaches, so only commands whose strategy discards them are lost while
 * no view is present.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.utils.Router

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `ProfileActionsView$$State` : MvpViewState<ProfileActionsView>(), ProfileActionsView {

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        // With no view, afterApply is skipped, so a one-execution command stays stored until the
        // next view attaches.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.trackBackPress()
        }

        viewCommands.afterApply(command)
    }

    override fun showAllActions() {
        // SingleStateStrategy clears every stored command before storing this one, so rebuilding
        // the actions also drops any pending edit, navigate or analytics command.
        val command = ShowAllActionsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showAllActions()
        }

        viewCommands.afterApply(command)
    }

    override fun showError(error: String) {
        // SkipStrategy stores nothing, so an error raised while no view is attached is never
        // shown.
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(error)
        }

        viewCommands.afterApply(command)
    }

    override fun showEditProfile() {
        val command = ShowEditProfileCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showEditProfile()
        }

        viewCommands.afterApply(command)
    }

    override fun navigate(navigation: Router.() -> Unit) {
        // The lambda is held inside the command until a view runs it with its own router.
        val command = NavigateCommand(navigation)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.navigate(navigation)
        }

        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.sendAnalytic(data)
        }

        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy keeps the command until afterApply removes it after its single
     * run.
     */
    inner class ShowEditProfileCommand :
        ViewCommand<ProfileActionsView>("showEditProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileActionsView) {
            view.showEditProfile()
        }
    }

    inner class ShowAllActionsCommand :
        ViewCommand<ProfileActionsView>("showAllActions", SingleStateStrategy::class.java) {
        override fun apply(view: ProfileActionsView) {
            view.showAllActions()
        }
    }

    inner class ShowErrorCommand(val message: String) :
        ViewCommand<ProfileActionsView>("showError", SkipStrategy::class.java) {
        override fun apply(view: ProfileActionsView) {
            view.showError(message)
        }
    }

    inner class NavigateCommand(val navigation: Router.() -> Unit) :
        ViewCommand<ProfileActionsView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileActionsView) {
            view.navigate(navigation)
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<ProfileActionsView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileActionsView) {
            view.sendAnalytic(data)
        }
    }

    /**
     * Stored under the name sendLastOpenScreenAnalytic, and on replay it calls trackBackPress.
     */
    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<ProfileActionsView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileActionsView) {
            view.trackBackPress()
        }
    }
}
