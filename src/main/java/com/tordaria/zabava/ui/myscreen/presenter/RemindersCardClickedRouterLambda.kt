/*
 * Opens the reminders screen on whatever router the view passes in when navigating.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.Router

object RemindersCardClickedRouterLambda : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openReminders()
    }

}
