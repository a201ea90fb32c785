/*
 * Opens the promo code screen on whatever router the view passes in when navigating.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.Router

object PromoCodeCardClickedRouterLambda : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openPromocodeScreen()
    }

}
