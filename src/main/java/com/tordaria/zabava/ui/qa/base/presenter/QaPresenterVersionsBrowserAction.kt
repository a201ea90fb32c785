/*
 * Opens VersionsBrowserTVFragment as a guided step after passing it, with a
 * PARAM_IS_INTERNAL_VERSION pair derived from the config provider, to UtcDates.P2. It is a class
 * rather than an object because it needs the presenter.
 */
package com.tordaria.zabava.ui.qa.base.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.qa.versions_browser.VersionsBrowserTVFragment
import com.tordaria.zabava.utils.Router
import ru.rt.video.vod.tv.R

class QaPresenterVersionsBrowserAction(
    private val presenter: QaPresenter
) : (Router) -> Unit {

    override fun invoke(router: Router) {
        val isInternalVersionParam = !presenter.configProvider.isInternalVersion
        val fragment = VersionsBrowserTVFragment()
        UtcDates.P2(fragment, *arrayOf<Pair<String, Any?>>(Pair("PARAM_IS_INTERNAL_VERSION", isInternalVersionParam)))
        router.addGuidedStep(fragment, R.id.guided_step_container)
    }
}
