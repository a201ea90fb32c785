/*
 * Binds the presenter field of RefillAccountFragment for Moxy. When Moxy asks for a presenter,
 * providePresenter reuses the one the fragment has already built, fills it from the fragment's
 * arguments and sets its default input-screen analytic. bind then writes the presenter back to the
 * fragment field. Because the fragment's own presenter is read, the fragment must assign it before
 * Moxy calls providePresenter.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import com.tordaria.zabava.ui.purchase.refill.presenter.RefillAccountPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

class `RefillAccountFragment$$PresentersBinder` : moxy.PresenterBinder<RefillAccountFragment>() {

    inner class PresenterBinder : PresenterField<RefillAccountFragment>(
        "presenter",
        null,
        RefillAccountPresenter::class.java
    ) {

        override fun bind(view: RefillAccountFragment, presenter: MvpPresenter<*>) {
            view.presenter = presenter as RefillAccountPresenter
        }

        override fun providePresenter(delegateView: RefillAccountFragment): MvpPresenter<*> {
            val presenter = delegateView.presenter
            val data = delegateView.getRefillAccountData()
            val selectedBankCard = delegateView.selectedBankCardLazy.value
            val cardData = delegateView.cardDataLazy.value
            presenter.refillAccountData = data
            // A null card or null card data is skipped, so the presenter keeps whatever value it
            // already holds.
            if (selectedBankCard != null) {
                presenter.bankCard = selectedBankCard
            }
            if (cardData != null) {
                presenter.inputCardData = cardData
            }
            // The analytic label comes from the same string resource as the screen title, so both
            // stay in sync.
            presenter.defaultScreenAnalytic = ScreenAnalytic.Data(AnalyticScreenLabelTypes.INPUT, delegateView.getString(R.string.purchases_refill_title))
            return presenter
        }
    }

    /**
     * Exactly one field is returned, so the fragment has one presenter bound.
     */
    override fun getPresenterFields(): List<PresenterField<in RefillAccountFragment>> {
        return arrayListOf<PresenterField<in RefillAccountFragment>>(
            PresenterBinder()
        )
    }
}
