/*
 * Implements MediaViewView by recording each call as a Moxy ViewCommand and forwarding it to the
 * attached views. Each method wraps its arguments in a command and passes it to
 * viewCommands.beforeApply, where the command's strategy decides whether it is kept for replay.
 * The method returns early when no view is attached; otherwise it calls every view and then
 * afterApply lets the strategy finish. Views that attach later receive the kept commands from this
 * queue.
 */
package com.tordaria.zabava.ui.mediaview.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.BlockFocusData
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.mediaview.MediaView

class `MediaViewView$$State` : MvpViewState<MediaViewView>(), MediaViewView {
    /**
     * Replays trackBackPress under a one-execution strategy: it stays queued until a view runs it
     * once, and is then removed.
     */
    inner class SendLastOpenScreenAnalyticCommand :
            ViewCommand<MediaViewView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaViewView) {
            view.trackBackPress()
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        // With no attached view the command stays queued according to its strategy, so it is
        // delivered on attach instead of being lost.
        if (hasNotView()) return

        for (view in views) {
            view.trackBackPress()
        }

        // For one-execution commands this removes the command, so a later view does not receive it
        // again.
        viewCommands.afterApply(command)
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
            ViewCommand<MediaViewView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaViewView) {
            view.sendAnalytic(data)
        }
    }

    inner class NavigateCommand(val function: (Router) -> Unit) :
            ViewCommand<MediaViewView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaViewView) {
            view.navigate(function)
        }
    }

    /**
     * Show and hide share PROGRESS_TAG, so adding one removes the other: showProgress then
     * hideProgress while detached leaves only hideProgress to replay.
     */
    inner class HideProgressCommand :
            ViewCommand<MediaViewView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaViewView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand :
            ViewCommand<MediaViewView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaViewView) {
            view.showProgress()
        }
    }

    /**
     * The skip strategy queues nothing, so focus data sent while no view is attached is dropped.
     */
    inner class SendBlockFocusDataCommand(val data: BlockFocusData) :
            ViewCommand<MediaViewView>("sendBlockFocusData", SkipStrategy::class.java) {
        override fun apply(view: MediaViewView) {
            view.sendBlockFocusData(data)
        }
    }

    /**
     * Only the newest showLoadedData stays queued; each call replaces the earlier one.
     */
    inner class ShowLoadedDataCommand(val mediaView: MediaView) :
            ViewCommand<MediaViewView>("showLoadedData", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MediaViewView) {
            view.showLoadedData(mediaView)
        }
    }

    override fun showLoadedData(mediaView: MediaView) {
        val command = ShowLoadedDataCommand(mediaView)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showLoadedData(mediaView)
        }

        viewCommands.afterApply(command)
    }

    override fun sendBlockFocusData(data: BlockFocusData) {
        val command = SendBlockFocusDataCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.sendBlockFocusData(data)
        }

        viewCommands.afterApply(command)
    }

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
     * The lambda itself is queued, so a Router action requested while detached runs once when a
     * view attaches.
     */
    override fun navigate(function: (Router) -> Unit) {
        val command = NavigateCommand(function)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.navigate(function)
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
}
