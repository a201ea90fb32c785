/*
 * Tells Moxy the fragment has one presenter field and supplies its presenter: instead of
 * constructing one, providePresenter returns the fragment's injected presenter after setting its
 * default screen analytic to an INPUT label titled with the promo-code activation string, and bind
 * writes the chosen presenter back to that field.
 */
package com.tordaria.zabava.ui.promo.view

import com.tordaria.zabava.ui.accountsettings.change.presenter.promo.ActivatePromocodePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

class `ActivatePromocodeFragment$$PresentersBinder` : moxy.PresenterBinder<ActivatePromocodeFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ActivatePromocodeFragment>> {
        val presenterFields = ArrayList<PresenterField<in ActivatePromocodeFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<ActivatePromocodeFragment>(
        "presenter",
        null,
        ActivatePromocodePresenter::class.java
    ) {
        override fun bind(target: ActivatePromocodeFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ActivatePromocodePresenter
        }

        override fun providePresenter(delegateTarget: ActivatePromocodeFragment): MvpPresenter<*> {
            // Reads the injected field, so it relies on injection in the fragment's onCreate
            // having already run.
            return delegateTarget.presenter.apply {
                this.defaultScreenAnalytic = ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.INPUT,
                    delegateTarget.getString(R.string.promocode_activation)
                )
            }
        }
    }
}
