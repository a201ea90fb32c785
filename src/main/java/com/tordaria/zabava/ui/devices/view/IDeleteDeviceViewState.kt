/*
 * Moxy view state between the presenter and IDeleteDeviceView. Each view method becomes a
 * ViewCommand that viewCommands records according to its strategy. The command is then forwarded
 * to every attached view and passes through afterApply. Commands recorded while no view is
 * attached wait until a view attaches. Progress commands share PROGRESS_TAG, analytics and
 * navigation commands run once, and errors are never stored.
 */
package com.tordaria.zabava.ui.devices.view

import com.tordaria.zabava.utils.Router

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `IDeleteDeviceView$$State` : MvpViewState<IDeleteDeviceView>(), IDeleteDeviceView {
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        // beforeApply runs before the attachment check, so the command is queued even with no
        // view; the early return skips afterApply and leaves it pending for the next attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.trackBackPress()
        }

        // For the one-shot strategy this drops the command once delivered, so a view attached
        // later does not get it again.
        viewCommands.afterApply(command)
    }

    override fun showError(text: String) {
        val command = ShowErrorCommand(text)
        // SkipStrategy records nothing, so an error raised while no view is attached is lost
        // rather than shown later.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(text)
        }

        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress()
        }

        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideProgress()
        }

        viewCommands.afterApply(command)
    }

    override fun navigate(action: (Router) -> Unit) {
        // The router lambda itself is stored, so a navigation requested while detached runs on
        // whichever view attaches next.
        val command = NavigateCommand(action)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.navigate(action)
        }

        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(screenAnalytic: ScreenAnalytic.Data) {
        // Each call queues its own data, so two sends made while detached are replayed as two
        // sends on attach.
        val command = SendOpenScreenAnalyticCommand(screenAnalytic)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.sendAnalytic(screenAnalytic)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Команда отправки аналитики последнего открытого экрана
     */
    class SendLastOpenScreenAnalyticCommand : ViewCommand<IDeleteDeviceView>(
        "sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: IDeleteDeviceView?) {
            mvpView!!.trackBackPress()
        }
    }

    /**
     * Команда отправки аналитики
     */
    class SendOpenScreenAnalyticCommand(
        val data: ScreenAnalytic.Data
    ) : ViewCommand<IDeleteDeviceView>(
        "sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: IDeleteDeviceView?) {
            mvpView!!.sendAnalytic(data)
        }
    }

    /**
     * Команда navigate
     */
    class NavigateCommand(
        val action: (Router) -> Unit
    ) : ViewCommand<IDeleteDeviceView>(
        "navigate", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: IDeleteDeviceView?) {
            mvpView!!.navigate(action)
        }
    }

    /**
     * Команда для прячущая прогресс
     */
    class HideProgressCommand : ViewCommand<IDeleteDeviceView>(
        "PROGRESS_TAG", AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * Shares PROGRESS_TAG with ShowProgressCommand, so the queue keeps only the latest of the
         * two: show then hide leaves just hide, and a reattached view ends with the bar hidden.
         */
        override fun apply(mvpView: IDeleteDeviceView?) {
            mvpView!!.hideProgress()
        }
    }

    /**
     * Команда для показа прогресса
     */
    class ShowProgressCommand : ViewCommand<IDeleteDeviceView>(
        "PROGRESS_TAG", AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(mvpView: IDeleteDeviceView?) {
            mvpView!!.showProgress()
        }
    }

    /**
     * Команда показа сообщения об ошибке
     */
    class ShowErrorCommand(
        val errorText: String
    ) : ViewCommand<IDeleteDeviceView>(
        "showError", SkipStrategy::class.java
    ) {
        override fun apply(mvpView: IDeleteDeviceView?) {
            mvpView!!.showError(errorText)
        }
    }
}
