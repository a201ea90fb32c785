/*
 * Stands between a presenter and the device switching view as its Moxy view state. Each call
 * becomes a command object, and the queue's strategy decides through beforeApply whether to store,
 * replace or drop it. The call then goes straight to every attached view, and afterApply lets the
 * strategy clean up. Stored commands are replayed on views that attach later, so focus and error
 * requests wait for a view while toasts do not.
 */
package com.tordaria.zabava.ui.devices.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `ISwitchDevicesView$$State` : MvpViewState<ISwitchDevicesView>(), ISwitchDevicesView {

    override fun requestFocusOnActions() {
        val command = RequestFocusOnActionsCommand()
        viewCommands.beforeApply(command)

        // Returning early leaves the one-execution focus command queued, so the next view that
        // attaches receives it once.
        if (hasNotView()) return

        for (view in views) {
            view.requestFocusOnActions()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike the device list state, showError here is one-execution: an error raised with no view
     * attached is kept and shown once when a view attaches. A null message is passed through
     * unchanged.
     */
    override fun showError(message: String?) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The toast uses the skip strategy, so the queue keeps nothing and the toast is lost if no
     * view is attached.
     */
    override fun showErrorToast(message: String?) {
        val command = ShowErrorToastCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorToast(message)
        }

        viewCommands.afterApply(command)
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.trackBackPress()
        }

        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.sendAnalytic(data)
        }

        viewCommands.afterApply(command)
    }

    override fun navigate(function: (Router) -> Unit) {
        val command = NavigateCommand(function)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.navigate(function)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Show and hide progress share the PROGRESS_TAG tag, and each call removes the other from the
     * queue, so a late view is replayed only the most recent one.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgress()
        }

        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideProgress()
        }

        viewCommands.afterApply(command)
    }


    /**
     * The router function is held until it is applied; being one-execution, the command is removed
     * from the queue after it runs on the attached views.
     */
    inner class NavigateCommand(val function: (Router) -> Unit)
        : ViewCommand<ISwitchDevicesView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(v: ISwitchDevicesView) {
            v.navigate(function)
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
            ViewCommand<ISwitchDevicesView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(v: ISwitchDevicesView) {
            v.sendAnalytic(data)
        }
    }

    /**
     * Despite its last-open-screen name, this applies trackBackPress; it runs once on a view and
     * is then dropped from the queue.
     */
    inner class SendLastOpenScreenAnalyticCommand :
            ViewCommand<ISwitchDevicesView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(v: ISwitchDevicesView) {
            v.trackBackPress()
        }
    }

    inner class ShowProgressCommand :
            ViewCommand<ISwitchDevicesView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: ISwitchDevicesView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
            ViewCommand<ISwitchDevicesView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: ISwitchDevicesView) {
            view.hideProgress()
        }
    }

    inner class RequestFocusOnActionsCommand :
            ViewCommand<ISwitchDevicesView>("requestFocusOnActions", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ISwitchDevicesView) {
            view.requestFocusOnActions()
        }
    }

    inner class ShowErrorCommand(val message: String?) :
            ViewCommand<ISwitchDevicesView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ISwitchDevicesView) {
            view.showError(message)
        }
    }

    inner class ShowErrorToastCommand(val message: String?) :
            ViewCommand<ISwitchDevicesView>("showErrorToast", SkipStrategy::class.java) {

        override fun apply(view: ISwitchDevicesView) {
            view.showErrorToast(message)
        }
    }
}
