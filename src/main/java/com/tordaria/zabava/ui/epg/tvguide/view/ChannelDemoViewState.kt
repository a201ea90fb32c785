/*
 * Records each ChannelDemoView call as a command, forwards it to every attached view, and keeps it
 * for replay to views that attach later. Each method builds a command and registers it in the view
 * command queue. It then calls the views and marks the command applied. Under
 * AddToEndSingleStrategy a newly queued command displaces any earlier one of the same kind, so a
 * reattached view receives only the latest call of each type.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre

class `ChannelDemoView$$State` : MvpViewState<ChannelDemoView>(), ChannelDemoView {

    override fun showLiveViews() {
        val viewCommand = ShowLiveViewsCommand()
        viewCommands.beforeApply(viewCommand)

        // With no view attached the command stays queued and afterApply is skipped; it is applied
        // when a view attaches.
        if (hasNotView()) return

        views.forEach { view ->
            view.showLiveViews()
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun stopDemoAndShowLockedViews(channel: Channel) {
        val viewCommand = StopDemoAndShowLockedViewsCommand(channel)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        views.forEach { view ->
            view.stopDemoAndShowLockedViews(channel)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun playLiveDemo(channel: Channel, epg: Epg, genre: EpgGenre?) {
        val viewCommand = PlayLiveDemoCommand(channel, epg, genre)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        views.forEach { view ->
            view.playLiveDemo(channel, epg, genre)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Holds the call's arguments so apply can repeat the call on a view restored later.
     */
    inner class StopDemoAndShowLockedViewsCommand(val channel: Channel) :
        ViewCommand<ChannelDemoView>(
            "stopDemoAndShowLockedViews",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ChannelDemoView) {
            view.stopDemoAndShowLockedViews(channel)
        }
    }

    inner class PlayLiveDemoCommand(val channel: Channel, val epg: Epg, val genre: EpgGenre?) :
        ViewCommand<ChannelDemoView>("playLiveDemo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChannelDemoView) {
            view.playLiveDemo(channel, epg, genre)
        }
    }

    inner class ShowLiveViewsCommand :
        ViewCommand<ChannelDemoView>("showLiveViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChannelDemoView) {
            view.showLiveViews()
        }
    }
}
