/*
 * Callable that closes the dialog by popping the fragment in the guided step container of the
 * router it is given.
 */
package com.tordaria.zabava.ui.purchase.paymentmethods.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.vod.tv.R

object CloseDialogAction : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.popFragment(R.id.guided_step_container)
    }
}
