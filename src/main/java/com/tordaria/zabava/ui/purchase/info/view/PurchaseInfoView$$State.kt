/*
 * Stands between the presenter and any attached PurchaseInfoView. Each call becomes a tagged
 * command that is recorded according to its strategy, then forwarded to every attached view. Skip
 * commands are dropped when no view is attached. AddToEndSingle keeps only the latest command of
 * its tag for replay, and OneExecution commands wait until they have run once.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.tordaria.zabava.utils.Router

import kotlin.Unit

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `PurchaseInfoView$$State` : MvpViewState<PurchaseInfoView>(), PurchaseInfoView {
    /**
     * Every method follows the same order. beforeApply records the command, and the early return
     * leaves it queued or dropped, per its strategy, when no view is attached. afterApply runs
     * only after all attached views got the call, which is when OneExecution commands are removed.
     */
    override fun updateIcon(icon: String) {
        val command = UpdateIconCommand(icon)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.updateIcon(icon)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(message)
        }
        viewCommands.afterApply(command)
    }

    override fun openMediaItemScreen() {
        val command = OpenMediaItemScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openMediaItemScreen()
        }
        viewCommands.afterApply(command)
    }

    override fun showAccountIcon() {
        val command = ShowAccountIconCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showAccountIcon()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The tag is sendOpenScreenAnalytic, not the method name. Under OneExecution the event is sent
     * once, even if it was first queued while no view was attached.
     */
    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(analyticData)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.sendAnalytic(analyticData)
        }
        viewCommands.afterApply(command)
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.trackBackPress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * A navigation requested while no view is attached runs once on the next attach and is not
     * repeated on later ones.
     */
    override fun navigate(navigate: Router.() -> Unit) {
        val command = NavigateCommand(navigate)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.navigate(navigate)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Under SkipStrategy, opening the media item is lost if it is requested while no view is
     * attached.
     */
    inner class OpenMediaItemScreenCommand : ViewCommand<PurchaseInfoView>(
            "openMediaItemScreen",
            SkipStrategy::class.java) {
        override fun apply(view: PurchaseInfoView) {
            view.openMediaItemScreen()
        }
    }

    inner class ShowErrorCommand(val message: String) : ViewCommand<PurchaseInfoView>(
            "showError",
            SkipStrategy::class.java) {
        override fun apply(view: PurchaseInfoView) {
            view.showError(message)
        }
    }

    /**
     * This command has a different tag from UpdateIconCommand, so both can stay queued. On replay,
     * the one issued last runs last and decides the icon.
     */
    inner class ShowAccountIconCommand : ViewCommand<PurchaseInfoView>(
            "showAccountIcon",
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: PurchaseInfoView) {
            view.showAccountIcon()
        }
    }

    inner class UpdateIconCommand(val icon: String) :
        ViewCommand<PurchaseInfoView>("updateIcon",
                AddToEndSingleStrategy::class.java) {
        override fun apply(view: PurchaseInfoView) {
            view.updateIcon(icon)
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
            ViewCommand<PurchaseInfoView>("sendOpenScreenAnalytic",
                    OneExecutionStateStrategy::class.java) {
        override fun apply(view: PurchaseInfoView) {
            view.sendAnalytic(data)
        }
    }

    inner class SendLastOpenScreenAnalyticCommand :
            ViewCommand<PurchaseInfoView>("sendLastOpenScreenAnalytic",
                    OneExecutionStateStrategy::class.java) {
        override fun apply(view: PurchaseInfoView) {
            view.trackBackPress()
        }
    }

    inner class NavigateCommand(val navigate: Router.() -> Unit) :
            ViewCommand<PurchaseInfoView>("navigate",
                    OneExecutionStateStrategy::class.java) {
        override fun apply(view: PurchaseInfoView) {
            view.navigate(navigate)
        }
    }
}
