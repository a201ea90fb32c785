/*
 * A single predicate with three modes chosen by kind: 0 matches channel pairs by channel id, 1
 * matches EpgData by the epg id of the given EpgData, and 2 matches by the epg id of the fragment
 * presenter's selected data.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.EpgData

class EpgPredicate(private val kind: Int, private val `value`: Any) : Function1<Any?, Boolean> {
  override fun invoke(it: Any?): Boolean {
    when (this.kind) {
      0 -> {
        if (it !is ChannelEpgDataPair) return false
        return it.channel.id == (`value` as Channel).id
      }
      1 -> {
        if (it !is EpgData) return false
        return it.epg.id == (`value` as EpgData).epg.id
      }
      2 -> {
        if (it !is EpgData) return false
        return it.epg.id == ((`value` as EpgFragment).presenter.selectedEpgData?.epg?.id)
      }
      else -> throw IllegalStateException()
    }
  }
}
