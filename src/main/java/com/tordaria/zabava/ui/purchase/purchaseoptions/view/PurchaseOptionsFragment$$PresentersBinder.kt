/*
 * Supplies the fragment's already injected PurchaseOptionsPresenter to Moxy and prepares it before
 * use. providePresenter hands over the fragment's own presenter field after giving it the
 * fragment's purchase param and default screen analytic data. bind then writes the presenter back
 * to that field.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions.view

import com.tordaria.zabava.ui.purchase.purchaseoptions.presenter.PurchaseOptionsPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

class `PurchaseOptionsFragment$$PresentersBinder` : moxy.PresenterBinder<PurchaseOptionsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PurchaseOptionsFragment>> {
        return mutableListOf<PresenterField<in PurchaseOptionsFragment>>().apply {
            add(PresenterBinder())
        }
    }

    inner class PresenterBinder : PresenterField<PurchaseOptionsFragment>("presenter", null, PurchaseOptionsPresenter::class.java) {
        override fun bind(target: PurchaseOptionsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PurchaseOptionsPresenter
        }

        override fun providePresenter(target: PurchaseOptionsFragment): MvpPresenter<*> {
            val fragment: PurchaseOptionsFragment = target
            // The presenter is not created here, so the fragment's field must already be injected
            // when Moxy asks for it.
            return fragment.presenter.apply {
                val param = fragment.purchaseParam
                purchaseParam = param
                // The label joins the localized purchase_options_all text, a colon and the param
                // title.
                defaultScreenAnalytic = ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.ADDITIONAL,
                    "${resourceResolver.getString(R.string.purchase_options_all)}: ${param.title()}"
                )
            }
        }
    }
}
