/*
 * Router action for the reminder button: it asks the router to require authorization, passing
 * AddEpgToRemindersAuthorizationAction, a ToggleReminderEpgAction that reads this object's
 * presenter and epg, and false.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Epg

internal class ToggleReminderRouterAction(val presenter: EpgPresenter, val epg: Epg) :
    (Router) -> Unit {
    override fun invoke(router: Router) {
        router.requireAuthorization(
            AddEpgToRemindersAuthorizationAction,
            ToggleReminderEpgAction(
                this
            ),
            false
        )
    }
}
