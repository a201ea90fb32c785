/*
 * Opens settings on the given router directly, without requireAuthorization.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.Router

object SettingsCardClickedLambda : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openSettings()
    }

}
