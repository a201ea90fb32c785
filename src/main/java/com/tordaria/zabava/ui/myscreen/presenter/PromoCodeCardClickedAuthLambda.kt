/*
 * Sets the given manager's pendingAction to SHOW_ACTIVATE_PROMO_CODE_SCREEN;
 * PromoCodeCardClickedLambda passes this object to requireAuthorization as its first argument.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.AuthorizationManager

object PromoCodeCardClickedAuthLambda : (AuthorizationManager) -> Unit {
    override fun invoke(authorizationManager: AuthorizationManager) {
        authorizationManager.pendingAction = AuthorizationManager.ActionAfterAuthorization.SHOW_ACTIVATE_PROMO_CODE_SCREEN
    }

}
