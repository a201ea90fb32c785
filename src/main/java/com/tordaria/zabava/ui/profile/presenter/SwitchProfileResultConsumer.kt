/*
 * Destructures the switch result and navigates to its push message only on success; an
 * unsuccessful result leaves the view unchanged.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.pincode.api.data.SwitchProfileResult

class SwitchProfileResultConsumer(private val presenter: ProfileActionsPresenter) : Consumer<SwitchProfileResult> {
    override fun accept(result: SwitchProfileResult) {
        val (success, pushMessage) = result
        if (success) {
            presenter.viewState.navigate(ShowSwitchPushMessageRoute(pushMessage))
        }
    }
}
