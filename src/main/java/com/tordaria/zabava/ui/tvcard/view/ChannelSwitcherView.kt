/*
 * Declares what the presenter can ask the channel switcher to do, with a replay strategy for each
 * method: one latest command per method, except that showChannel and hideSwitcherView share the
 * SWITCHER_VIEW tag and so replace one another.
 */
package com.tordaria.zabava.ui.tvcard.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.rt.video.app.networkdata.data.Channel

interface ChannelSwitcherView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showChannelNotFound(channelNumber: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCurrentEpgName(currentEpgName: String)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "SWITCHER_VIEW")
    fun showChannel(channel: Channel)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "SWITCHER_VIEW")
    fun hideSwitcherView()
}
