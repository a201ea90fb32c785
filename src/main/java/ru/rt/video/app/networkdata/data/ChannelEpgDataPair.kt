package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ChannelEpgDataPair(
    val channel: Channel,
    val epgData: EpgData
) : Serializable {

    val epg: Epg
        get() = epgData.epg
}
