/*
 * epg is a var in a data class, so changing it also changes equals and hashCode.
 */
package ru.rt.video.app.domain.api.tv

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

data class ChannelEpgPair(val channel: Channel, var epg: Epg?)
