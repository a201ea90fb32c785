/*
 * Describes one TV content view; offset, genre and usageModel are nullable, and status, null by
 * default, is the only mutable field.
 */
package ru.rt.video.app.analytic.events

import ru.rt.video.app.networkdata.data.UsageModel

data class TvContentEvent(
    val label: String,
    val watchingType: AnalyticTvWatchingType,
    val start: Long,
    val offset: Long?,
    val contentId: Int,
    val channelId: Int,
    val tvChannelName: String,
    val contentGenre: String?,
    val usageModel: UsageModel?,
    var status: AnalyticVodWatchingStatus? = null
)
