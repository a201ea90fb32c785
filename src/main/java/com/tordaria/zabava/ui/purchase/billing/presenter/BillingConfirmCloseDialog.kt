package com.tordaria.zabava.ui.purchase.billing.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.vod.tv.R

// Closes the dialog shown in the guided step container.
object BillingConfirmCloseDialog : Function1<Router, Unit> {

    /**
     * Confirm, cancel and back all use this to close the same container.
     */
    override fun invoke(router: Router) {
        router.popFragment(R.id.guided_step_container)
    }
}
