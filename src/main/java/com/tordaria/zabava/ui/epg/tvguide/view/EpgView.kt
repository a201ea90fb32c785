/*
 * Declares the TV guide screen contract that callers drive. It covers channel lists, theme
 * filters, per-channel programme lists, actions, progress, errors, navigation and analytics. Moxy
 * annotations set how each call is kept while no view is attached. AddToEndSingle keeps only the
 * latest call of a method and replays it. OneExecutionState replays a call once and then drops it.
 * Skip reaches only views that are attached at that moment.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.Service

/**
 * Methods without their own annotation take this default, for example showChannels, showFilters,
 * showEpgsForChannel and showActions. A new call of such a method replaces the earlier queued one.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface EpgView : MvpProgressView, NavigableView, AnalyticView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressAction()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTimeShiftServiceDetailsFragment(timeshiftService: Service)

    fun showChannels(channelPairs: List<ChannelEpgDataPair>)

    fun showFilters(filters: List<ChannelTheme>)

    fun showEpgsForChannel(channel: Channel, epgs: List<EpgData>, currentEpgIndex: Int?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun sendElementClickedAnalytic(analyticData: ScreenAnalytic.Data, element: Any, position: Int?)

    fun updateCurrentEpgForChannel(channel: Channel, currentEpg: EpgData)
    fun showChannelWithEpgDetailsDelayed(channel: Channel, epgData: EpgData?, showDetails: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun selectTheme(theme: ChannelTheme?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onEpgChanged(epg: Epg)
    fun showActions(channel: Channel, epg: Epg)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onChannelFavoriteStatusChanged(channelId: Int, favorite: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onActionChanged(action: ChannelEpgAction)

    /**
     * Skipped calls are never queued, so an error or message sent while no view is attached is
     * lost rather than replayed later.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoData()

    @StateStrategyType(SkipStrategy::class)
    fun showMessage(message: String)
    fun animateViewsAppearance()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCurrentProfileAgeLimit(ageLimit: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLastOpenedChannelAndEpg(
        theme: ChannelTheme,
        channel: Channel,
        epgs: List<EpgData>,
        programPosition: EpgData,
        showDetails: Boolean
    )
}
