/*
 * Runs the devices card click through requireAuthorization, passing DevicesCardClickedAuthLambda,
 * a DevicesCardClickedCallback bound to the same router, and false.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.Router

object DevicesCardClickedLambda : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.requireAuthorization(
                DevicesCardClickedAuthLambda,
                DevicesCardClickedCallback(router),
                false
        )
    }
}
