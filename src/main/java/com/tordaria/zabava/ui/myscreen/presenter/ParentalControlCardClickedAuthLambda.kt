/*
 * Sets the given manager's pendingAction to SHOW_PROFILES_SCREEN; ParentalControlCardClickedLambda
 * passes this object to requireAuthorization as its first argument.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.AuthorizationManager

object ParentalControlCardClickedAuthLambda : (AuthorizationManager) -> Unit {
    override fun invoke(authorizationManager: AuthorizationManager) {
        authorizationManager.pendingAction = AuthorizationManager.ActionAfterAuthorization.SHOW_PROFILES_SCREEN
    }
}
