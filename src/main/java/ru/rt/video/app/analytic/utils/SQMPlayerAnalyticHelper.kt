/*
 * Builds HLS start, status and stop analytics events from a stream URL, a part URL and buffering
 * figures, then sends them through AnalyticManager. Each event also carries the network info that
 * SQMAnalyticHelper reads when the event is sent.
 */
package ru.rt.video.app.analytic.utils

import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.sqm.Buffering
import ru.rt.video.app.analytic.helpers.sqm.HlsAddress
import ru.rt.video.app.analytic.helpers.sqm.HlsStartAnalyticData
import ru.rt.video.app.analytic.helpers.sqm.HlsStatusAnalyticData
import ru.rt.video.app.analytic.helpers.sqm.HlsStopAnalyticData

class SQMPlayerAnalyticHelper(
    val analyticManager: AnalyticManager,
    val sqmHelper: SQMAnalyticHelper
) {

    fun sendHlsStart(url: String, partUrl: String) {
        analyticManager.run {
            // networkInfo is evaluated here, so the event holds the local address found at this
            // moment.
            send(eventHelper.createHlsStartEvent(HlsStartAnalyticData(HlsAddress(url, partUrl), sqmHelper.networkInfo)))
        }
    }

    fun sendHlsStatus(count: Int, seconds: Long, url: String, partUrl: String) {
        analyticManager.run {
            send(eventHelper.createHlsStatusEvent(HlsStatusAnalyticData(Buffering(count, seconds), HlsAddress(url, partUrl), sqmHelper.networkInfo)))
        }
    }

    fun sendHlsStop(count: Int, url: String, partUrl: String) {
        analyticManager.run {
            // Stop reports only the buffering count; the duration is fixed at 0.
            send(eventHelper.createHlsStopEvent(HlsStopAnalyticData(Buffering(count, 0L), HlsAddress(url, partUrl), sqmHelper.networkInfo)))
        }
    }
}
