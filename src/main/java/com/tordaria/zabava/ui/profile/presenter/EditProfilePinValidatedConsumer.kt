/*
 * Receives the PIN check result and opens the profile editor only when the PIN was validated; any
 * other result leaves the view as it is.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.pincode.api.data.PinValidationResult

class EditProfilePinValidatedConsumer(private val presenter: ProfileActionsPresenter) : Consumer<PinValidationResult> {
    override fun accept(pinResult: PinValidationResult) {
        if (pinResult.wasPinValidated) {
            presenter.viewState.showEditProfile()
        }
    }
}
