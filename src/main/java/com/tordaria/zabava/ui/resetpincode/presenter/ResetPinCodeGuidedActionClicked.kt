/*
 * Navigation step that takes the router back one screen, used for action id 2.
 */
package com.tordaria.zabava.ui.resetpincode.presenter

import com.tordaria.zabava.utils.Router

object ResetPinCodeGuidedActionClicked : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.navigateBack()
    }
}
