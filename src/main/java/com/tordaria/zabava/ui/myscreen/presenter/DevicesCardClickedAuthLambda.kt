/*
 * Sets the given manager's pendingAction to SHOW_SETTINGS_SCREEN; DevicesCardClickedLambda hands
 * this object to requireAuthorization as its first argument.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.AuthorizationManager

object DevicesCardClickedAuthLambda : (AuthorizationManager) -> Unit {
    override fun invoke(authorizationManager: AuthorizationManager) {
        authorizationManager.pendingAction = AuthorizationManager.ActionAfterAuthorization.SHOW_SETTINGS_SCREEN
    }
}
