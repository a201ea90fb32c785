/*
 * Both commands share the "LOAD_RESULT" tag under AddToEndSingleTagStrategy, so the view state
 * keeps only the latest error or channel list for replay.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.rt.video.app.domain.api.tv.ChannelEpgPair

interface ChannelSelectorView : MvpView {
    @StateStrategyType(tag = "LOAD_RESULT", value = AddToEndSingleTagStrategy::class)
    fun showError(throwable: Throwable)

    @StateStrategyType(tag = "LOAD_RESULT", value = AddToEndSingleTagStrategy::class)
    fun showChannels(epgs: List<ChannelEpgPair>)
}
