/*
 * Calls requireAuthorization with PaymentsCardClickedAuthLambda, a callback holding this object
 * and the current router, and false; unlike the other card callbacks, this one keeps the router.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.Router

class PaymentsCardClickedLambda(val presenter: MyScreenPresenter) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.requireAuthorization(
                PaymentsCardClickedAuthLambda,
                PaymentsCardClickedCallback(this, router),
                false
        )
    }

}
