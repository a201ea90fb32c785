/*
 * Stateless function object that ToggleReminderRouterAction passes to Router.requireAuthorization;
 * it sets ADD_EPG_TO_REMINDERS as the manager's after-authorization action.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.utils.AuthorizationManager

internal object AddEpgToRemindersAuthorizationAction : (AuthorizationManager) -> Unit {
    override fun invoke(authorizationManager: AuthorizationManager) {
        authorizationManager.setAuthorizationAction(AuthorizationManager.ActionAfterAuthorization.ADD_EPG_TO_REMINDERS)
    }
}
