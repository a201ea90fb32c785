/*
 * Opens the service list on the router; used for the SERVICES_MANAGEMENT top card.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.Router

object MyScreenTopActionClickedLambda : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openServiceList()
    }

}
