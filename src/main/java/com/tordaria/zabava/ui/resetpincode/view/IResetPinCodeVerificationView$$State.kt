/*
 * Records each call on the reset-PIN verification view as a Moxy view command and forwards it to
 * the attached views, so a view that attaches later gets back whatever commands its strategy kept.
 * Every override follows one order: build the command, pass it to beforeApply so the strategy can
 * queue it, stop early when no view is attached, call each view directly, then afterApply so the
 * strategy can drop it. The inner command classes hold the arguments and repeat the same call in
 * apply when Moxy restores state to a newly attached view.
 */
package com.tordaria.zabava.ui.resetpincode.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `IResetPinCodeVerificationView$$State` : MvpViewState<IResetPinCodeVerificationView>(), IResetPinCodeVerificationView {
    override fun setTitleAndDescription(title: String, description: String) {
        val command = SetTitleAndDescriptionCommand(title, description)
        // beforeApply has to come before the no-view check, otherwise a call made while the screen
        // is detached would be lost instead of replayed when a view attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.setTitleAndDescription(title, description)
        // afterApply is reached only when views received the call directly; a one-execution
        // command skipped by the early return stays queued and runs once a view attaches.
        viewCommands.afterApply(command)
    }

    override fun onSendSmsSuccess(resendTimeout: Int) {
        val command = OnSendSmsSuccessCommand(resendTimeout)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.onSendSmsSuccess(resendTimeout)
        viewCommands.afterApply(command)
    }

    override fun showError(text: String) {
        val command = ShowErrorCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showError(text)
        viewCommands.afterApply(command)
    }

    override fun setInputType(inputType: Int) {
        val command = SetInputTypeCommand(inputType)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.setInputType(inputType)
        viewCommands.afterApply(command)
    }

    override fun showSuccess() {
        val command = ShowSuccessCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showSuccess()
        viewCommands.afterApply(command)
    }

    override fun navigate(action: (Router) -> Unit) {
        // The lambda itself is queued, so a detached screen still performs the navigation when a
        // view comes back, and under the one-execution strategy it performs it only once.
        val command = NavigateCommand(action)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.navigate(action)
        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.sendAnalytic(data)
        viewCommands.afterApply(command)
    }

    override fun trackBackPress() {
        // Back-press tracking is queued under its own command and tag, separate from the
        // open-screen analytic.
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.trackBackPress()
        viewCommands.afterApply(command)
    }

    inner class SetTitleAndDescriptionCommand(val title: String, val description: String):
        ViewCommand<IResetPinCodeVerificationView>("setTitleAndDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IResetPinCodeVerificationView) {
            view.setTitleAndDescription(title, description)
        }
    }

    inner class OnSendSmsSuccessCommand(val resendTimeout: Int):
        ViewCommand<IResetPinCodeVerificationView>("onSendSmsSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IResetPinCodeVerificationView) {
            view.onSendSmsSuccess(resendTimeout)
        }
    }

    inner class ShowErrorCommand(val text: String):
        ViewCommand<IResetPinCodeVerificationView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IResetPinCodeVerificationView) {
            view.showError(text)
        }
    }

    inner class SetInputTypeCommand(val inputType: Int):
        ViewCommand<IResetPinCodeVerificationView>("setInputType", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IResetPinCodeVerificationView) {
            view.setInputType(inputType)
        }
    }

    inner class ShowSuccessCommand:
        ViewCommand<IResetPinCodeVerificationView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IResetPinCodeVerificationView) {
            view.showSuccess()
        }
    }

    inner class NavigateCommand(val action: (Router) -> Unit) :
        ViewCommand<IResetPinCodeVerificationView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IResetPinCodeVerificationView) {
            view.navigate(action)
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<IResetPinCodeVerificationView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IResetPinCodeVerificationView) {
            view.sendAnalytic(data)
        }
    }

    inner class SendLastOpenScreenAnalyticCommand(): ViewCommand<IResetPinCodeVerificationView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IResetPinCodeVerificationView) {
            view.trackBackPress()
        }
    }
}
