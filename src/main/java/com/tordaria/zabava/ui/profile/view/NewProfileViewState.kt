/*
 * Sits between the presenter and the attached NewProfileView instances. Each method wraps its
 * arguments in a ViewCommand, lets viewCommands.beforeApply record it according to its strategy,
 * forwards the call to every attached view, and then calls afterApply. With no view attached it
 * returns right after recording, so the command waits for the next view that attaches; whether it
 * waits at all depends on the strategy.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.utils.Router
import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `NewProfileView$$State` : MvpViewState<NewProfileView>(), NewProfileView {

    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<NewProfileView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewProfileView) {
            view.trackBackPress()
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        // Under OneExecutionStateStrategy the command is queued here and removed again by
        // afterApply once the views have run it, so it is delivered a single time.
        viewCommands.beforeApply(command)

        // Returning early skips afterApply, so a back-press tracked with no view stays queued and
        // runs once on the next attach.
        if (hasNotView()) {
            return
        }

        views.forEach { it.trackBackPress() }

        viewCommands.afterApply(command)
    }

    inner class SendOpenScreenAnalyticCommand(val analyticData: ScreenAnalytic.Data) :
        ViewCommand<NewProfileView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewProfileView) {
            view.sendAnalytic(analyticData)
        }
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(analyticData)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.sendAnalytic(analyticData) }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the lambda itself, so a queued navigation runs against the Router of whichever view
     * receives it.
     */
    inner class NavigateCommand(val lambda: Router.() -> Unit) :
        ViewCommand<NewProfileView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewProfileView) {
            view.navigate(lambda)
        }
    }

    override fun navigate(lambda: Router.() -> Unit) {
        val command = NavigateCommand(lambda)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.navigate(lambda) }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val errorMessage: String) :
        ViewCommand<NewProfileView>("showError", SkipStrategy::class.java) {
        override fun apply(view: NewProfileView) {
            view.showError(errorMessage)
        }
    }

    override fun showError(errorMessage: String) {
        val command = ShowErrorCommand(errorMessage)
        // SkipStrategy records nothing, so an error raised while no view is attached is dropped.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showError(errorMessage) }

        viewCommands.afterApply(command)
    }

    inner class UpdateProgressStateCommand(val isActive: Boolean) :
        ViewCommand<NewProfileView>("updateProgressState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewProfileView) {
            view.updateProgressState(isActive)
        }
    }

    override fun updateProgressState(isActive: Boolean) {
        val command = UpdateProgressStateCommand(isActive)
        // AddToEndSingleStrategy replaces any older progress command, so calling true and then
        // false leaves only false to replay.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.updateProgressState(isActive) }

        viewCommands.afterApply(command)
    }

}
