/*
 * Forwards each IQaView call from the presenter to the attached views as a Moxy ViewCommand, so
 * each command's strategy decides what is kept for views that attach later. Every method builds
 * its command, registers it, applies it to all attached views, then reports completion. The inner
 * command classes only replay one call on a view.
 */
package com.tordaria.zabava.ui.qa.base.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `IQaView$$State` : MvpViewState<IQaView>(), IQaView {

    /**
     * Same pattern as the other four methods: beforeApply lets the strategy enqueue the command
     * before any view sees it, so a view attaching later can still receive it.
     */
    override fun setServerUrlSwitcherChecked(serverUrlId: Int,
                                             isLogRequestBodyEnabled: Boolean) {
        val command = SetServerUrlSwitcherCheckedStateCommand(serverUrlId,
                                                              isLogRequestBodyEnabled)
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued. Under OneExecutionStateStrategy it runs
        // once on the next view to attach and is then dropped.
        if (hasNotView()) return
        views.forEach { it.setServerUrlSwitcherChecked(serverUrlId, isLogRequestBodyEnabled) }
        // afterApply lets the strategy prune the queue. OneExecutionStateStrategy removes the
        // command here, so it is not replayed to later views.
        viewCommands.afterApply(command)
    }

    override fun setPaymentsUrlSwitcherChecked(serverUrlId: Int) {
        val command = SetPaymentsUrlSwitcherCheckedStateCommand(serverUrlId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setPaymentsUrlSwitcherChecked(serverUrlId) }
        viewCommands.afterApply(command)
    }

    override fun setCustomServerUrlViewEnabled(isEnabled: Boolean) {
        val command = SetCustomServerUrlViewEnabledStateCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setCustomServerUrlViewEnabled(isEnabled) }
        viewCommands.afterApply(command)
    }

    override fun setPlatformViewsState(serverUrlId: Int) {
        val command = SetPlatformViewsStateCommand(serverUrlId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setPlatformViewsState(serverUrlId) }
        viewCommands.afterApply(command)
    }

    /**
     * Queued like the rest, so a navigation issued while detached runs once, with the same action,
     * on the next attached view.
     */
    override fun navigate(action: (Router) -> Unit) {
        val command = NavigateCommand(action)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.navigate(action) }
        viewCommands.afterApply(command)
    }

    inner class SetServerUrlSwitcherCheckedStateCommand(val serverUrlId: Int,
                                                        val isLogRequestBodyEnabled: Boolean) : ViewCommand<IQaView>("setServerUrlSwitcherCheckedState", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IQaView) = view.setServerUrlSwitcherChecked(serverUrlId,
                                                                             isLogRequestBodyEnabled)
    }

    inner class SetPaymentsUrlSwitcherCheckedStateCommand(val serverUrlId: Int) : ViewCommand<IQaView>("setPaymentsUrlSwitcherCheckedState", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IQaView) = view.setPaymentsUrlSwitcherChecked(serverUrlId)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest enable state, so each newly attached view gets
     * the current field state replayed.
     */
    inner class SetCustomServerUrlViewEnabledStateCommand(val isEnabled: Boolean) : ViewCommand<IQaView>("setCustomServerUrlViewEnabledState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IQaView) = view.setCustomServerUrlViewEnabled(isEnabled)
    }

    inner class SetPlatformViewsStateCommand(val serverUrlId: Int) : ViewCommand<IQaView>("setPlatformViewsState", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IQaView) = view.setPlatformViewsState(serverUrlId)
    }

    inner class NavigateCommand(val action: (Router) -> Unit) : ViewCommand<IQaView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IQaView) = view.navigate(action)
    }
}
