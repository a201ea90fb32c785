/*
 * Hands each profile patch from the stream to the edit view of the given presenter, so the profile
 * name it shows is updated.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ProfilePatch

internal class ChangeProfileNameConsumer(
    private val presenter: EditProfilePresenter
) : Consumer<ProfilePatch> {

    override fun accept(it: ProfilePatch) {
        presenter.viewState.updateProfileName(it)
    }
}
