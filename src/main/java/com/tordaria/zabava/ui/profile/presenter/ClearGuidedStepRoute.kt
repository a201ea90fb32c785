/*
 * Navigation command that pops whatever fragment the router holds in the guided step container.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.vod.tv.R

object ClearGuidedStepRoute : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.popFragment(R.id.guided_step_container)
    }
}
