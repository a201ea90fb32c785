/*
 * Success callback for promo code activation: takes the NotificationResponse and passes only its
 * notification field to showPromocodeActivatedMessageAndRestart on the presenter's view state.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.promo

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.NotificationResponse

class PromocodeEnteredSuccessConsumer(private val presenter: ActivatePromocodePresenter) :
    Consumer<NotificationResponse> {
    override fun accept(response: NotificationResponse) {
        presenter.viewState.showPromocodeActivatedMessageAndRestart(response.notification)
    }
}
