/*
 * Ends the screen through the router with result code -1. It holds no state, so one shared object
 * serves every call.
 */
package com.tordaria.zabava.ui.qa.base.presenter

import com.tordaria.zabava.utils.Router

object QaPresenterApplyAospAction : (Router) -> Unit {

    override fun invoke(router: Router) {
        router.finishWithResult(-1)
    }
}
