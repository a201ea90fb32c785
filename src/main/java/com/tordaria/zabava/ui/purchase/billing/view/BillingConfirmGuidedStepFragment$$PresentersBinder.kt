/*
 * Tells Moxy that the fragment's presenter field holds a BillingConfirmPresenter, how to supply it
 * and how to store it back.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.tordaria.zabava.ui.purchase.billing.presenter.BillingConfirmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `BillingConfirmGuidedStepFragment$$PresentersBinder` : moxy.PresenterBinder<BillingConfirmGuidedStepFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in BillingConfirmGuidedStepFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<BillingConfirmGuidedStepFragment>(
        "presenter",
        null,
        BillingConfirmPresenter::class.java
    ) {

        override fun bind(target: BillingConfirmGuidedStepFragment, presenter: MvpPresenter<*>) {
            // The cast assumes Moxy hands back the presenter type this field declared.
            target.presenter = presenter as BillingConfirmPresenter
        }

        override fun providePresenter(target: BillingConfirmGuidedStepFragment): MvpPresenter<*> {
            // Returns the fragment's injected presenter rather than building one, after copying
            // the notification and purchase option into it. Those two must be set before
            // buildMessage, which reads them to label the screen analytic.
            return target.presenter.apply {
                pushMessage = target.notification
                purchaseOption = target.purchaseOption
                defaultScreenAnalytic = ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.MANAGEMENT,
                    buildMessage()
                )
            }
        }
    }
}
