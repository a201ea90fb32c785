/*
 * AuthorizationManager setup hook that copies the wrapped click's purchase param into the manager
 * and sets its pending action, so the purchase options screen is shown after authorization.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions.presenter

import com.tordaria.zabava.utils.AuthorizationManager

class PurchaseOptionClickedAuthorization(private val outerClick: PurchaseOptionClicked) : (AuthorizationManager) -> Unit {
    override fun invoke(authorizationManager: AuthorizationManager) {
        authorizationManager.purchaseParam = outerClick.param
        authorizationManager.pendingAction =
            AuthorizationManager.ActionAfterAuthorization.SHOW_PURCHASE_OPTIONS_SCREEN
    }
}
