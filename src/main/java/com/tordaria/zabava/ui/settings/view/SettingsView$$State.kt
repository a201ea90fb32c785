/*
 * Sits between SettingsPresenter and any attached SettingsView. Each method wraps its call in a
 * ViewCommand, records it through viewCommands, sends it to every attached view, and then calls
 * afterApply. A command issued while no view is attached stays recorded, so Moxy can replay it on
 * attach according to that command's strategy.
 */
package com.tordaria.zabava.ui.settings.view

import com.tordaria.zabava.ui.settings.SettingsAction
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `SettingsView$$State` : MvpViewState<SettingsView>(), SettingsView {

    override fun navigate(function: (Router) -> Unit) {
        val command = NavigateCommand(function)
        // beforeApply runs before the hasNotView check, so the command is kept even when no view
        // is attached.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.navigate(function) }
        // Under OneExecutionStateStrategy, afterApply drops the command once it has been
        // delivered, so a navigation is not replayed on the next attach.
        viewCommands.afterApply(command)
    }

    override fun onActionsCreated(actions: List<SettingsAction>) {
        val command = OnActionsCreatedCommand(actions)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.onActionsCreated(actions) }
        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.sendAnalytic(data) }
        viewCommands.afterApply(command)
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.trackBackPress() }
        viewCommands.afterApply(command)
    }

    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<SettingsView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SettingsView) {
            view.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<SettingsView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SettingsView) {
            view.sendAnalytic(data)
        }
    }

    inner class NavigateCommand(val function: (Router) -> Unit) :
        ViewCommand<SettingsView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SettingsView) {
            view.navigate(function)
        }
    }

    inner class OnActionsCreatedCommand(val actions: List<SettingsAction>) :
        ViewCommand<SettingsView>("onActionsCreated", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SettingsView) {
            view.onActionsCreated(actions)
        }
    }
}
