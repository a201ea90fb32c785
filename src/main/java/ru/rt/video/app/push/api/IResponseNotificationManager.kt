package ru.rt.video.app.push.api

import ru.rt.video.app.networkdata.data.push.PushMessage

interface IResponseNotificationManager {
    /**
     * Accepts null, so implementations must handle a missing message.
     */
    fun sendResponse(pushMessage: PushMessage?)
}
