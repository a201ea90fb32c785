/*
 * Sits between the presenter and every attached ChannelSwitcherView, recording each call as a
 * command so that a view attaching later is brought up to date. Every method follows the same
 * order: build the command, give it to viewCommands.beforeApply so the strategy can store it, and
 * return early when no view is attached. Otherwise it calls each view directly and then runs
 * afterApply.
 */
package com.tordaria.zabava.ui.tvcard.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

import ru.rt.video.app.networkdata.data.Channel

class `ChannelSwitcherView$$State` : MvpViewState<ChannelSwitcherView>(),
    ChannelSwitcherView {

    /**
     * Under AddToEndSingleStrategy only one not-found command is kept at a time; a newer number
     * replaces the stored one.
     */
    inner class ChannelNotFoundCommand(val channelNumber: String) :
        ViewCommand<ChannelSwitcherView>(
        "channelNotFound",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChannelSwitcherView) {
            view.showChannelNotFound(channelNumber)
        }
    }

    override fun showChannelNotFound(channelNumber: String) {
        val command = ChannelNotFoundCommand(channelNumber)
        viewCommands.beforeApply(command)
        // With no view attached, the command stays stored and is replayed when a view attaches
        // rather than being lost.
        if (hasNotView()) return
        views.forEach { it.showChannelNotFound(channelNumber) }
        viewCommands.afterApply(command)
    }

    inner class ShowEpgNameOnSwitcherViewCommand(val currentEpgName: String) :
        ViewCommand<ChannelSwitcherView>(
        "showEpgNameOnSwitcherView", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChannelSwitcherView) {
            view.showCurrentEpgName(currentEpgName)
        }
    }

    override fun showCurrentEpgName(currentEpgName: String) {
        val command = ShowEpgNameOnSwitcherViewCommand(currentEpgName)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showCurrentEpgName(currentEpgName) }
        viewCommands.afterApply(command)
    }

    /**
     * Shares the SWITCHER_VIEW tag with ShowSwitcherViewCommand, so under the tag strategy a hide
     * replaces a stored show and the other way round; only the latest of the two is replayed.
     */
    inner class HideSwitcherViewCommand : ViewCommand<ChannelSwitcherView>(
        "SWITCHER_VIEW",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ChannelSwitcherView) {
            view.hideSwitcherView()
        }
    }

    override fun hideSwitcherView() {
        val command = HideSwitcherViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideSwitcherView() }
        viewCommands.afterApply(command)
    }

    inner class ShowSwitcherViewCommand(val channel: Channel) : ViewCommand<ChannelSwitcherView>(
        "SWITCHER_VIEW",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ChannelSwitcherView) {
            view.showChannel(channel)
        }
    }

    override fun showChannel(channel: Channel) {
        val command = ShowSwitcherViewCommand(channel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showChannel(channel) }
        viewCommands.afterApply(command)
    }
}
