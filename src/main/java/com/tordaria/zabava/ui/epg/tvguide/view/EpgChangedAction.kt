/*
 * Called for each channel item with its position; for the pair whose epg id matches, it swaps in
 * the new epg and writes that position into the shared IntRef.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import kotlin.jvm.internal.Ref
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.Epg

class EpgChangedAction(private val epg: Epg, private val ref: Ref.IntRef) : Function2<Any, Int, Unit> {
  override fun invoke(channelItem: Any, position: Int) {
    if (channelItem is ChannelEpgDataPair && channelItem.epg.id == epg.id) {
      channelItem.epgData.epg = epg
      ref.element = position
    }
  }
}
