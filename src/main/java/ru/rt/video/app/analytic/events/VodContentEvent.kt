/*
 * Data for one VOD playback. offset, videoFormat and status are var, so MediaPlayerAnalyticsHelper
 * can update one instance between sends.
 */
package ru.rt.video.app.analytic.events

import kotlin.Pair
import ru.rt.video.app.networkdata.data.UsageModel

data class VodContentEvent(
    val label: String,
    val vodId: Int,
    val contentType: AnalyticVodContentTypes,
    var offset: Long = 0,
    var videoFormat: AnalyticVodVideoFormats?,
    val mainGenre: Pair<Int, String>?,
    val season: Int?,
    val episode: Int?,
    val usageModel: UsageModel?,
    var status: AnalyticVodWatchingStatus? = null
)
