/*
 * Opens QaFeaturesFragment as a guided step in guided_step_container. It holds no state, so the
 * one object serves every navigate call.
 */
package com.tordaria.zabava.ui.qa.base.presenter

import com.tordaria.zabava.ui.qa.features.view.QaFeaturesFragment
import com.tordaria.zabava.utils.Router
import ru.rt.video.vod.tv.R

object QaPresenterFeaturesAction : (Router) -> Unit {

    override fun invoke(router: Router) {
        router.addGuidedStep(QaFeaturesFragment(), R.id.guided_step_container)
    }
}
