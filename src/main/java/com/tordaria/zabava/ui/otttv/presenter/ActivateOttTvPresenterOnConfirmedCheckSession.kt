/*
 * Chains a session check after OTT TV activation in ActivateOttTvPresenter.onConfirmed, reaching
 * the session interactor through the presenter it is given.
 */
package com.tordaria.zabava.ui.otttv.presenter

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.NotificationResponse

/**
 * Runs the session call after activation and passes the activation response on.
 */
class ActivateOttTvPresenterOnConfirmedCheckSession(private val presenter: ActivateOttTvPresenter) : Function<NotificationResponse, SingleSource<NotificationResponse>> {

    @Throws(Exception::class)
    override fun apply(response: NotificationResponse): SingleSource<NotificationResponse> {
        // If checkSession fails, the whole chain fails and the activation response is dropped.
        return presenter.sessionInteractor.checkSession().map(ActivateOttTvPresenterOnConfirmedKeepResponse(response))
    }
}
