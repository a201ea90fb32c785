/*
 * Navigation command that asks the router to go back one step.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.utils.Router

object GoBackRoute : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.navigateBack()
    }
}
