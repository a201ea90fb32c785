/*
 * Declares the screen calls for a channel demo: showing live views, ending the demo behind locked
 * views, and playing a live demo.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre

@StateStrategyType(AddToEndSingleStrategy::class)
interface ChannelDemoView : MvpView {

    fun showLiveViews()
    fun stopDemoAndShowLockedViews(channel: Channel)
    /**
     * The genre may be null.
     */
    fun playLiveDemo(channel: Channel, epg: Epg, genre: EpgGenre?)
}
