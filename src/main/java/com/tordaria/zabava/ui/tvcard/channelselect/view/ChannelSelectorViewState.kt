/*
 * Sits between the presenter and the fragment. Each call becomes a tagged command that is queued
 * first and only then forwarded to any attached views, so results that arrive while no view is
 * attached are replayed later.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

import ru.rt.video.app.domain.api.tv.ChannelEpgPair

class `ChannelSelectorView$$State` : MvpViewState<ChannelSelectorView>(), ChannelSelectorView {

    override fun showError(throwable: Throwable) {
        val command = ShowErrorCommand(throwable)
        // The command is queued before the view check, so a call made with no view attached is
        // kept rather than lost.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(throwable) }
        // Runs only after every attached view has received the call.
        viewCommands.afterApply(command)
    }

    override fun showChannels(epgs: List<ChannelEpgPair>) {
        val command = AddChannelsCommand(epgs)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showChannels(epgs) }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val throwable: Throwable) : ViewCommand<ChannelSelectorView>("LOAD_RESULT", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ChannelSelectorView) {
            view.showError(throwable)
        }
    }

    /**
     * The list is held as given, so a later replay passes that same list to showChannels.
     */
    inner class AddChannelsCommand(val channels : List<ChannelEpgPair>) : ViewCommand<ChannelSelectorView>("LOAD_RESULT", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ChannelSelectorView) {
            view.showChannels(channels)
        }
    }

}
