/*
 * Router callback for the reminders button, built like the favorites one. It passes the channel,
 * program and a reminders after-authorization action to the AuthorizationManager, and toggles the
 * reminder by epg.hasReminder.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.Router

class EpgDetailsPresenterActionClick4(private val presenter: EpgDetailsPresenter) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.requireAuthorization({ authorizationManager: AuthorizationManager ->
            authorizationManager.setChannelAndEpgAuthorization(
                presenter.channel,
                presenter.epg,
                AuthorizationManager.ActionAfterAuthorization.ADD_EPG_TO_REMINDERS_FROM_DETAILS_SCREEN
            )
        }, {
            if (presenter.epg.hasReminder) {
                // The id is read from the current epg when this lambda runs.
                val epgId = presenter.epg.id
                presenter.removeFromReminders(epgId)
            } else {
                presenter.addToReminders()
            }
        }, false)
    }
}
