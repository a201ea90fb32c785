/*
 * Commands the karaoke presenter and its consumers send to the player screen. Under
 * AddToEndSingleStrategy, Moxy keeps each command once in the view state, with the latest call
 * replacing earlier ones, and replays it to a reattached view.
 */
package com.tordaria.zabava.ui.playback.karaoke.view

import com.quadenex.viewrightplayer2.util.PlayerException
import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.playback.MediaMetaData
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.KaraokeItem

@StateStrategyType(AddToEndSingleStrategy::class)
interface IKaraokePlayerView : MvpView, AnalyticView {

    fun updateKaraokeItemInfo(karaokeItem: KaraokeItem, data: MediaMetaData)
    fun showError(message: Int)
    fun showError()
    fun showPlayerErrorFragment(playerException: PlayerException)
    fun close()
}
