/*
 * Implements PinView as a Moxy view state that records each call as a command and passes it on to
 * every attached view. Every override keeps the same order: build the command, let
 * viewCommands.beforeApply queue it under its strategy, return early if no view is attached so the
 * command stays queued, otherwise call each view, then run afterApply. The string given to each
 * ViewCommand is its tag, which tag-based strategies use to pick the earlier command a new one
 * replaces.
 */
package com.tordaria.zabava.ui.pin.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

/**
 * Presenters call this class as if it were the view, while real views attach and detach through
 * MvpViewState, which replays the queued commands to each newly attached view.
 */
class `PinView$$State` : MvpViewState<PinView>(), PinView {

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        // Returning before afterApply matters for one-execution commands: the strategy removes
        // them only in afterApply, so a call made while detached is delivered once on the next
        // attach.
        if (hasNotView()) return
        for (mView in views) {
            mView.trackBackPress()
        }
        viewCommands.afterApply(command)
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<PinView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PinView) {
            view.trackBackPress()
        }
    }

    override fun showErrorCode(code: Int, vararg properties: Any) {
        // The vararg arrives as an array and is stored as it is, and the spread operator unpacks
        // it again on each call; showErrorCode(7, "a", 1) replays as code 7 with properties "a"
        // and 1.
        val command = ShowError1Command(code, properties)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showErrorCode(code, *properties)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Shares the ERROR tag with the validation success, validation error and message commands, so
     * queuing any of them removes the previous one.
     */
    inner class ShowError1Command(val code: Int, val properties: Array<out Any>) : ViewCommand<PinView>("ERROR", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: PinView) {
            view.showErrorCode(code, *properties)
        }
    }

    override fun onPinChanged() {
        val command = PinChangedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.onPinChanged()
        }
        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy keeps this command only until its one delivery, so a PIN change is
     * not replayed when a view reattaches.
     */
    inner class PinChangedCommand : ViewCommand<PinView>("pinChanged", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PinView) {
            view.onPinChanged()
        }
    }

    override fun onValidationSuccess() {
        val command = OnValidationSuccessCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.onValidationSuccess()
        }
        viewCommands.afterApply(command)
    }

    inner class OnValidationSuccessCommand : ViewCommand<PinView>("ERROR", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: PinView) {
            view.onValidationSuccess()
        }
    }

    override fun onValidationError() {
        val command = OnValidationErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.onValidationError()
        }
        viewCommands.afterApply(command)
    }

    inner class OnValidationErrorCommand : ViewCommand<PinView>("ERROR", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: PinView) {
            view.onValidationError()
        }
    }

    override fun showErrorMessage(msg: String) {
        val command = ShowErrorCommand(msg)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showErrorMessage(msg)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val msg: String) : ViewCommand<PinView>("ERROR", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: PinView) {
            view.showErrorMessage(msg)
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showProgress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Show and hide share PROGRESS_TAG, so each replaces the other in the queue; after
     * showProgress and then hideProgress, a reattached view gets only the hide.
     */
    inner class ShowProgressCommand : ViewCommand<PinView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: PinView) {
            view.showProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.hideProgress()
        }
        viewCommands.afterApply(command)
    }

    inner class HideProgressCommand : ViewCommand<PinView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: PinView) {
            view.hideProgress()
        }
    }

    override fun startResetPinCode(pinSymbolsMinCount: String, pinChangeInterval: String) {
        val command = StartResetPinCodeCommand(pinSymbolsMinCount, pinChangeInterval)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.startResetPinCode(pinSymbolsMinCount, pinChangeInterval)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Both values stay strings exactly as the presenter passed them, and being one-execution, the
     * reset flow starts once rather than on every reattach.
     */
    inner class StartResetPinCodeCommand(val pinSymbolsMinCount: String, val pinChangeInterval: String) : ViewCommand<PinView>("startResetPinCode", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PinView) {
            view.startResetPinCode(pinSymbolsMinCount, pinChangeInterval)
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
     * Delivered once, like the back-press command, so opening-screen analytics are not sent again
     * to a view that reattaches.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<PinView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PinView) {
            view.sendAnalytic(data)
        }
    }

}
