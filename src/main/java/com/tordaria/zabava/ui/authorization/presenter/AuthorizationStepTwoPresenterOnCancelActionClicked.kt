/*
 * Router command that returns to the previous screen when invoked.
 */
package com.tordaria.zabava.ui.authorization.presenter

import com.tordaria.zabava.utils.Router

internal object AuthorizationStepTwoPresenterOnCancelActionClicked: (Router) -> Unit {
    override fun invoke(router: Router) {
        router.navigateBack()
    }
}
