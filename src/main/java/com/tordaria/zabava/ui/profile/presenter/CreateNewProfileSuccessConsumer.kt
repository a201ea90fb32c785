/*
 * Handles a created profile by logging its name and then sending the view two routes in order: the
 * first clears the guided step container and the second opens the editor on the new profile with
 * the age levels.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import timber.log.Timber

class CreateNewProfileSuccessConsumer(
    private val presenter: NewProfilePresenter,
    private val profileName: String
) : Consumer<Pair<Profile, AgeLevelList>> {

    override fun accept(response: Pair<Profile, AgeLevelList>) {
        val (profile, ageLevelList) = response
        Timber.d("%s profile was created", profileName)
        presenter.viewState.navigate(ClearGuidedStepRoute)
        presenter.viewState.navigate(OpenEditProfileRoute(profile, ageLevelList))
    }
}
