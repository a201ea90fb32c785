/*
 * Tells the MVP library how to fill the fragment's single presenter field. Instead of building a
 * presenter, it takes the instance already injected into the fragment and gives it the fragment's
 * purchase and a default screen-analytics label with the purchase title. bind then casts whatever
 * presenter the library holds back into that field.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.tordaria.zabava.ui.purchase.info.presenter.PurchaseInfoPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `PurchaseInfoFragment$$PresentersBinder` : moxy.PresenterBinder<PurchaseInfoFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in PurchaseInfoFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<PurchaseInfoFragment>(
            "presenter",
            null,
            PurchaseInfoPresenter::class.java) {
        override fun bind(fragment: PurchaseInfoFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as PurchaseInfoPresenter
        }

        /**
         * Reads fragment.presenter, fragment.purchase and fragment.purchaseTitle, so injection and
         * the fragment arguments must be ready before this runs.
         */
        override fun providePresenter(fragment: PurchaseInfoFragment): MvpPresenter<*> {
            val presenter = fragment.presenter
            val purchase = fragment.purchase
            presenter.purchase = purchase
            val title = fragment.purchaseTitle
            fragment.presenter.defaultScreenAnalytic =
                    ScreenAnalytic.Data(AnalyticScreenLabelTypes.ADDITIONAL, title)
            return fragment.presenter
        }
    }
}
