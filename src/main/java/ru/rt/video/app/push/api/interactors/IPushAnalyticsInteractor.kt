/*
 * Sends one push analytics report body to the given URL.
 */
package ru.rt.video.app.push.api.interactors

import ru.rt.video.app.networkdata.data.push.PostUserMessageReportBody

interface IPushAnalyticsInteractor {
    fun sendPushAnalytic(url: String, type: PostUserMessageReportBody)
}
