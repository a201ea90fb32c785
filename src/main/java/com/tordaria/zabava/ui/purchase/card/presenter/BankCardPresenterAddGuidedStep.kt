/*
 * Router action that adds its guided step fragment into guided_step_container. Presenters pass it
 * to viewState.navigate, which the activity runs with its Router.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.utils.Router
import ru.rt.video.vod.tv.R

/**
 * Экшн добавления фрагмента на экран [androidx.leanback.app.GuidedStepSupportFragment]
 */
class BankCardPresenterAddGuidedStep(private val fragment: GuidedStepSupportFragment) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.addGuidedStep(fragment, R.id.guided_step_container)
    }
}
