/*
 * Pairs a channel id with its list of EPG program entries.
 */
package ru.rt.video.app.networkdata.data

data class EpgList(val channelId: Int, val channelPrograms: List<Epg>) {
    override fun toString() = "EpgList(channelId=$channelId, channelPrograms=$channelPrograms)"
}
