/*
 * Applies the sent patch through the interactor before sending GoBackRoute, so leaving the screen
 * always follows the local update; a failed request never reaches this consumer.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.networkdata.data.ServerResponse

class UpdateProfileNameSuccessConsumer(
    private val presenter: NewProfilePresenter,
    private val patch: ProfilePatch
) : Consumer<ServerResponse> {

    override fun accept(response: ServerResponse) {
        presenter.profileInteractor.applyProfilePatch(patch)
        presenter.viewState.navigate(GoBackRoute)
    }
}
