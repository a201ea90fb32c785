/*
 * Tells Moxy that BuyConfirmationFragment has one presenter field and how to fill it.
 * providePresenter reuses the instance the fragment built in onCreate and loads it with the
 * fragment's params, and bind stores the presenter back into the field.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import com.tordaria.zabava.ui.purchase.card.presenter.buy.BuyConfirmationPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `BuyConfirmationFragment$$PresentersBinder` : moxy.PresenterBinder<BuyConfirmationFragment>() {
    class PresenterBinder : PresenterField<BuyConfirmationFragment>(
        "presenter", null, BuyConfirmationPresenter::class.java
    ) {
        override fun bind(target: BuyConfirmationFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BuyConfirmationPresenter
        }

        override fun providePresenter(target: BuyConfirmationFragment): MvpPresenter<*> {
            // Returns the fragment's own presenter instead of creating one, after setting its
            // params and a default screen analytic with the MANAGEMENT label and the purchase
            // title.
            return target.presenter.apply {
                params = target.inputParams
                defaultScreenAnalytic = ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.MANAGEMENT,
                    target.inputParams.purchaseOption.purchaseInfo.title
                )
            }
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in BuyConfirmationFragment>> {
        val presenterFields =
            ArrayList<PresenterField<in BuyConfirmationFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }
}
