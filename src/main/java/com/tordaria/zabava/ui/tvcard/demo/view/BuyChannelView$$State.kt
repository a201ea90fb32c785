/*
 * Records each call the presenter makes on a BuyChannelView and forwards it to the views attached
 * at that moment, so a view that attaches later can be brought up to date. Each override builds a
 * command holding its arguments and calls beforeApply, which lets the command's strategy edit the
 * queue in viewCommands. If at least one view is attached, it then calls the same method on each
 * view and finishes with afterApply. With no view attached it stops after beforeApply, so the
 * command stays queued and Moxy replays it on attach.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Service

class `BuyChannelView$$State` : MvpViewState<BuyChannelView>(), BuyChannelView {
    /**
     * The command's apply calls trackBackPress and is one-execution: it leaves the queue once run,
     * or waits there until a view attaches if none is attached now.
     */
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-execution command added by beforeApply is not
        // yet removed and runs once for the next view to attach.
        if (hasNotView()) return

        for (view in views) {
            view.trackBackPress()
        }

        viewCommands.afterApply(command)
    }

    override fun showServiceData(service: Service) {
        val command = ShowServiceDataCommand(service)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showServiceData(service)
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

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.closeScreen()
        }

        viewCommands.afterApply(command)
    }

    override fun showBasicInfo(actions: List<BuyChannelPresenter.Action>, firstText: String,
                               secondText: String, thirdText: String) {
        val command = ShowBasicInfoCommand(actions, firstText, secondText, thirdText)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showBasicInfo(actions, firstText, secondText, thirdText)
        }

        viewCommands.afterApply(command)
    }

    override fun showNoData() {
        val command = ShowNoDataCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showNoData()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The lambda receives a Router; it is stored in the command and run once, so a view that
     * reattaches does not repeat the navigation.
     */
    override fun navigate(navigation: (Router) -> Unit) {
        val command = NavigateCommand(navigation)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.navigate(navigation)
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

    /**
     * ShowProgressCommand and HideProgressCommand share PROGRESS_TAG, so each replaces the other
     * in the queue; after showProgress then hideProgress with no view attached, only hideProgress
     * is replayed.
     */
    inner class ShowProgressCommand : ViewCommand<BuyChannelView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<BuyChannelView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.hideProgress()
        }
    }

    /**
     * Closing is one-execution, so a view that reattaches after the close has run is not closed a
     * second time.
     */
    inner class CloseScreenCommand : ViewCommand<BuyChannelView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.closeScreen()
        }
    }

    /**
     * AddToEndSingle removes any earlier ShowBasicInfoCommand and appends this one, so only the
     * arguments of the latest showBasicInfo call are replayed.
     */
    inner class ShowBasicInfoCommand(
            val actions: List<BuyChannelPresenter.Action>,
            val firstText: String, val secondText: String,
            val thirdText: String) : ViewCommand<BuyChannelView>("showBasicInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.showBasicInfo(actions, firstText, secondText, thirdText)
        }
    }

    /**
     * ShowServiceDataCommand and ShowNoDataCommand share DATA_TAG, so the queue holds at most one
     * of them, the latest; a showNoData after showServiceData(service) removes the service from
     * replay.
     */
    inner class ShowServiceDataCommand(val service: Service) : ViewCommand<BuyChannelView>("DATA_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.showServiceData(service)
        }
    }

    inner class ShowNoDataCommand : ViewCommand<BuyChannelView>("DATA_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.showNoData()
        }
    }

    inner class NavigateCommand(val navigation: (Router) -> Unit) : ViewCommand<BuyChannelView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.navigate(navigation)
        }
    }

    /**
     * The analytics data stays in the command until it is applied, either to the views attached at
     * the call or to the next one to attach, and is then dropped.
     */
    inner class SendOpenScreenAnalyticCommand(val analyticsData: ScreenAnalytic.Data) : ViewCommand<BuyChannelView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.sendAnalytic(analyticsData)
        }
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<BuyChannelView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.trackBackPress()
        }
    }
}
