/*
 * Moxy view state for IPushView. Each method wraps its call in a ViewCommand and passes it to
 * viewCommands.beforeApply. Only if views are attached does it call every attached view and then
 * afterApply. The command's strategy decides what the queue keeps for views that attach later:
 * AddToEndSingle keeps the latest command of its kind at the end, and Skip keeps nothing. The
 * inner command classes hold the arguments and reapply them to a given view.
 */
package com.tordaria.zabava.ui.push.view

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.push.api.qa.QaPushMessage

class `IPushView$$State` : MvpViewState<IPushView>(), IPushView {

    override fun showPush(message: QaPushMessage) {
        val command = ShowPushCommand(message)
        // beforeApply runs before the view check, so the strategy can queue the command even when
        // nothing is attached.
        viewCommands.beforeApply(command)

        // With no views, returning here skips both the direct calls and afterApply; whatever
        // beforeApply queued is replayed on the next attach.
        if (hasNotView()) {
            return
        }

        for (controller in views) {
            controller.showPush(message)
        }

        viewCommands.afterApply(command)
    }

    override fun showPushes(pushes: List<QaPushMessage>) {
        val command = ShowPushesCommand(pushes)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in views) {
            controller.showPushes(pushes)
        }

        viewCommands.afterApply(command)
    }

    override fun notifyAboutNewPush() {
        // Under SkipStrategy, a notice sent while no view is attached is lost and is never
        // replayed later.
        val command = NotifyAboutNewPushCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in views) {
            controller.notifyAboutNewPush()
        }

        viewCommands.afterApply(command)
    }

    override fun showPushToken(token: String?) {
        val command = ShowPushTokenCommand(token)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in views) {
            controller.showPushToken(token)
        }

        viewCommands.afterApply(command)
    }

    inner class NotifyAboutNewPushCommand :
        ViewCommand<IPushView>("notifyAboutNewPush", SkipStrategy::class.java) {
        override fun apply(control: IPushView) {
            control.notifyAboutNewPush()
        }
    }

    /**
     * Because of AddToEndSingle, only the most recent single push survives for replay; earlier
     * ShowPushCommands are dropped, while the separate ShowPushesCommand stays queued.
     */
    inner class ShowPushCommand(val message: QaPushMessage) :
        ViewCommand<IPushView>("showPush", AddToEndSingleStrategy::class.java) {
        override fun apply(control: IPushView) {
            control.showPush(message)
        }
    }

    /**
     * The token may be null, and it is passed through unchanged to the view.
     */
    inner class ShowPushTokenCommand(val token: String?) :
        ViewCommand<IPushView>("showPushToken", AddToEndSingleStrategy::class.java) {
        override fun apply(control: IPushView) {
            control.showPushToken(token)
        }
    }

    inner class ShowPushesCommand(val pushes: List<QaPushMessage>) :
        ViewCommand<IPushView>("showPushes", AddToEndSingleStrategy::class.java) {
        override fun apply(control: IPushView) {
            control.showPushes(pushes)
        }
    }
}
