/*
 * Router callback for the cancel action; it navigates back one step.
 */
package com.tordaria.zabava.ui.logout.presenter

import com.tordaria.zabava.utils.Router

object LogoutConfirmationPresenterOnActionClicked3: Function1<Router, Unit> {
    override fun invoke(router: Router) {
        router.navigateBack()
    }
}
