/*
 * Lets the onConfirmed chain carry the activation response past the session check.
 */
package com.tordaria.zabava.ui.otttv.presenter

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.NotificationResponse

/**
 * Replaces the session result with the activation response.
 */
class ActivateOttTvPresenterOnConfirmedKeepResponse(private val response: NotificationResponse) : Function<Boolean, NotificationResponse> {

    @Throws(Exception::class)
    override fun apply(result: Boolean): NotificationResponse {
        // The Boolean result is ignored, whether true or false.
        return response
    }
}
