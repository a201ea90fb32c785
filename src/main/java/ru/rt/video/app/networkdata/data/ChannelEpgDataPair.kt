/*
 * A channel with its programme data; epg reads through to epgData, which can be replaced.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ChannelEpgDataPair(
    val channel: Channel,
    var epgData: EpgData
) : Serializable {

    val epg: Epg
        get() = epgData.epg
}
