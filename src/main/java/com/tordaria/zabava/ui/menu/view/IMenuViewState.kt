/*
 * Implements the menu view contract as a Moxy view state that records each call and forwards it to
 * every attached view. Each method wraps its arguments in a ViewCommand and hands it to
 * viewCommands.beforeApply, so the command's strategy can store it. When no view is attached, the
 * method returns early and the command stays queued for the next view that attaches. When views
 * are present, it calls the same method on each one, and then afterApply lets the strategy drop
 * one-shot commands. The inner command classes carry the arguments and a tag, and their apply
 * replays the call on a view.
 */
package com.tordaria.zabava.ui.menu.view

import com.tordaria.zabava.utils.Router

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.MenuItem

class `IMenuView$$State` : MvpViewState<IMenuView>(), IMenuView {

    /**
     * Holds the Router lambda, so a view that attaches later can still carry out a navigation
     * issued while no view was attached. Once it has run, it is dropped.
     */
    inner class NavigateCommand(val function: Function1<Router, Unit>) :
        ViewCommand<IMenuView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(iMenuView: IMenuView) {
            iMenuView.navigate(function)
        }
    }

    inner class RestartAppCommand() :
        ViewCommand<IMenuView>("restartApp", OneExecutionStateStrategy::class.java) {
        override fun apply(iMenuView: IMenuView) {
            iMenuView.restartApp()
        }
    }

    /**
     * The tag is sendLastOpenScreenAnalytic, but apply replays trackBackPress. The trackBackPress
     * method below creates this command.
     */
    inner class SendLastOpenScreenAnalyticCommand() : ViewCommand<IMenuView>(
        "sendLastOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(iMenuView: IMenuView) {
            iMenuView.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<IMenuView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(iMenuView: IMenuView) {
            iMenuView.sendAnalytic(data)
        }
    }

    inner class SetMenuCommand(val menuItems: List<MenuItem?>?) :
        ViewCommand<IMenuView>("setMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(iMenuView: IMenuView) {
            iMenuView.setMenu(menuItems)
        }
    }

    /**
     * The tag setSelectedPositionForScreen differs from the method name. The command still calls
     * setSelectedPosition with the stored index.
     */
    inner class SetSelectedPositionForScreenCommand(val position: Int) :
        ViewCommand<IMenuView>("setSelectedPositionForScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(iMenuView: IMenuView) {
            iMenuView.setSelectedPosition(position)
        }
    }

    inner class SetTitleCommand(val title: String?) :
        ViewCommand<IMenuView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(iMenuView: IMenuView) {
            iMenuView.setTitle(title)
        }
    }

    inner class SetupUiCommand() :
        ViewCommand<IMenuView>("setupUi", AddToEndSingleStrategy::class.java) {
        override fun apply(iMenuView: IMenuView) {
            iMenuView.setupUi()
        }
    }

    inner class ShowErrorFragmentCommand() : ViewCommand<IMenuView>(
        "showErrorFragment",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(iMenuView: IMenuView) {
            iMenuView.showErrorFragment()
        }
    }

    /**
     * Every method below follows this pattern. The command is recorded first, so with no view
     * attached it is still queued. afterApply is skipped on that early return, so a one-shot
     * command waits for the next view instead of being discarded.
     */
    override fun trackBackPress() {
        val sendLastOpenScreenAnalyticCommand = SendLastOpenScreenAnalyticCommand()
        this.viewCommands.beforeApply(sendLastOpenScreenAnalyticCommand)
        if (hasNotView()) {
            return
        }
        val iterator: Iterator<IMenuView> = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().trackBackPress()
        }
        viewCommands.afterApply(sendLastOpenScreenAnalyticCommand)
    }

    override fun setupUi() {
        val setupUiCommand = SetupUiCommand()
        viewCommands.beforeApply(setupUiCommand)
        if (hasNotView()) {
            return
        }
        val iterator: Iterator<IMenuView> = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().setupUi()
        }
        viewCommands.afterApply(setupUiCommand)
    }

    /**
     * The list is stored as given, even when it is null. A later setMenu call replaces it in the
     * state, so a reattached view receives only the newest menu.
     */
    override fun setMenu(list: List<MenuItem?>?) {
        val setMenuCommand = SetMenuCommand(list)
        viewCommands.beforeApply(setMenuCommand)
        if (hasNotView()) {
            return
        }
        val iterator: Iterator<IMenuView> = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().setMenu(list)
        }
        viewCommands.afterApply(setMenuCommand)
    }

    override fun setSelectedPosition(position: Int) {
        val setSelectedPositionForScreenCommand = SetSelectedPositionForScreenCommand(position)
        viewCommands.beforeApply(setSelectedPositionForScreenCommand)
        if (hasNotView()) {
            return
        }
        val iterator: Iterator<IMenuView> = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().setSelectedPosition(position)
        }
        viewCommands.afterApply(setSelectedPositionForScreenCommand)
    }

    /**
     * The same lambda is passed to each attached view's navigate. With two views attached, it is
     * handed over twice, once per view.
     */
    override fun navigate(function1: Function1<Router, Unit>) {
        val navigateCommand = NavigateCommand(function1)
        viewCommands.beforeApply(navigateCommand)
        if (hasNotView()) {
            return
        }
        val iterator: Iterator<IMenuView> = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().navigate(function1)
        }
        viewCommands.afterApply(navigateCommand)
    }

    override fun showErrorFragment() {
        val showErrorFragmentCommand = ShowErrorFragmentCommand()
        viewCommands.beforeApply(showErrorFragmentCommand)
        if (hasNotView()) {
            return
        }
        val iterator: Iterator<IMenuView> = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().showErrorFragment()
        }
        viewCommands.afterApply(showErrorFragmentCommand)
    }

    override fun setTitle(title: String?) {
        val setTitleCommand = SetTitleCommand(title)
        viewCommands.beforeApply(setTitleCommand)
        if (hasNotView()) {
            return
        }
        val iterator: Iterator<IMenuView> = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().setTitle(title)
        }
        viewCommands.afterApply(setTitleCommand)
    }

    /**
     * A restart issued while no view is attached waits and fires once on the next attach, not on
     * every later one.
     */
    override fun restartApp() {
        val restartAppCommand = RestartAppCommand()
        viewCommands.beforeApply(restartAppCommand)
        if (hasNotView()) {
            return
        }
        val iterator: Iterator<IMenuView> = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().restartApp()
        }
        viewCommands.afterApply(restartAppCommand)
    }

    /**
     * Each call creates its own command that holds data. Two calls made before a view attaches are
     * both queued and sent in order.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val sendOpenScreenAnalyticCommand = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(sendOpenScreenAnalyticCommand)
        if (hasNotView()) {
            return
        }
        val iterator: Iterator<IMenuView> = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().sendAnalytic(data)
        }
        viewCommands.afterApply(sendOpenScreenAnalyticCommand)
    }
}
