/*
 * Passes the display text from the activation response to the view's success screen.
 */
package com.tordaria.zabava.ui.otttv.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.NotificationResponse

class ActivateOttTvPresenterOnConfirmedSuccess(private val presenter: ActivateOttTvPresenter) : Consumer<NotificationResponse> {

    @Throws(Exception::class)
    override fun accept(response: NotificationResponse) {
        // Either argument is null when notification or display is missing.
        presenter.viewState.showSuccessScreen(response.notification?.display?.message, response.notification?.display?.subMessage)
    }
}
