package ru.rt.video.app.push.api

import ru.rt.video.app.networkdata.data.push.PushMessage

interface IResponseNotificationManager {
    /**
     * Callers pass only a message they hold; a missing one is never sent.
     */
    fun sendResponse(pushMessage: PushMessage)
}
