/*
 * Opens the media position list on the router; ViewHistoryCardClickedCallback navigates with it.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.Router

object ViewHistoryCardClickedRouterLambda : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openMediaPositionList()
    }

}
