/*
 * Sets up the edit screen from a fresh profile list and the profile being edited: PIN need, PIN
 * editing, name editing, age limit, and erotic and purchase restrictions. It reads the list copy
 * of the profile where one exists and the given profile otherwise.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse

internal class ProfileListConsumer(
    private val presenter: EditProfilePresenter,
    private val profile: Profile
) : Consumer<ProfileListResponse> {

    override fun accept(it: ProfileListResponse) {
        val defaultAgeLimitId = profile.defaultAgeLimitId
        val maxAgeLimitId = profile.maxAgeLimitId
        // A PIN is needed when the default and max age limit ids differ, e.g. 1 and 5 give true,
        // while 3 and 3 give false.
        val isAgeRestrictionRequired = defaultAgeLimitId != maxAgeLimitId
        presenter.viewState.setPinRequired(isAgeRestrictionRequired)
        // PIN editing is offered only when both the list's current profile and the edited profile
        // are master; a missing current profile counts as not master.
        if (it.currentProfile.toNullable()?.isMaster == true && profile.isMaster) {
            presenter.viewState.showEditPin()
        }
        // The list carries the up-to-date state of the edited profile
        val freshProfile = it.items.firstOrNull { profileItem -> profileItem.id == profile.id }
        if (profile.isRemovable) {
            presenter.viewState.editProfileName(profile.name)
        }
        presenter.viewState.showAgeLimit()

        // For a child profile the purchase PIN is always required and setEroticAllowed is not
        // called. For others the purchase PIN follows the list copy and is false when there is no
        // copy or no limits.
        if (!profile.isChild) {
            presenter.viewState.setEroticAllowed(freshProfile?.isEroticAllowed ?: profile.isEroticAllowed)
            presenter.viewState.setPurchaseRestriction(
                freshProfile?.purchaseLimits?.isPinRequired == true, profile.isChild
            )
        } else {
            presenter.viewState.setPurchaseRestriction(true, profile.isChild)
        }
    }
}
