/*
 * Calls the presenter's authorizationManager.showPurchaseHistoryScreen with the captured router
 * and the presenter's pinCodeHelper, both reached through the parent lambda.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.Router

class PaymentsCardClickedCallback(private val parent: PaymentsCardClickedLambda, private val router: Router) : () -> Unit {
    override fun invoke() {
        parent.presenter.authorizationManager.showPurchaseHistoryScreen(router, parent.presenter.pinCodeHelper)
    }

}
