/*
 * Navigation step for the cancel action; it goes back one screen.
 */
package com.tordaria.zabava.ui.devices.presenter

import com.tordaria.zabava.utils.Router

object SwitchDevicePresenterOnCancelClick : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.navigateBack()
    }
}
