/*
 * Restarts the app through view navigation when the loaded current profile is the edited one and
 * its patch differs from bestPatch in erotic permission or maximum age limit.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.utils.Optional

internal class RestartAppConsumer(
    private val presenter: EditProfilePresenter,
    private val profile: Profile,
    private val newPatch: ProfilePatch,
    private val bestPatch: ProfilePatch
) : Consumer<Optional<Profile>> {

    override fun accept(t: Optional<Profile>) {
        // Restart only when the content restrictions of the current profile changed
        if (profile.id == t.toNullable()?.id &&
            (newPatch.isEroticAllowed != bestPatch.isEroticAllowed || newPatch.maxAgeLimitId != bestPatch.maxAgeLimitId)
        ) {
            presenter.viewState.navigate { it.restartApp() }
        }
    }
}
