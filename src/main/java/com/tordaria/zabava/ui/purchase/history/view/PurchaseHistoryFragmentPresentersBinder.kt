// Moxy-generated presenter binder for PurchaseHistoryFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.purchase.history.view

import com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Gives Moxy one presenter field for PurchaseHistoryFragment, named presenter.
 */
class `PurchaseHistoryFragment$$PresentersBinder` : moxy.PresenterBinder<PurchaseHistoryFragment>() {
    override fun getPresenterFields(): List<PresenterField<in PurchaseHistoryFragment>> {
        val presenterFields = ArrayList<PresenterField<in PurchaseHistoryFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<PurchaseHistoryFragment>("presenter", null, PurchaseHistoryPresenter::class.java) {
        override fun bind(target: PurchaseHistoryFragment, presenter: MvpPresenter<*>) {
            // Stores the presenter Moxy chose back into the fragment; the cast fails if it is not
            // a PurchaseHistoryPresenter.
            target.presenter = presenter as PurchaseHistoryPresenter
        }

        override fun providePresenter(delegateTarget: PurchaseHistoryFragment): MvpPresenter<*> {
            // Creation is left to the fragment, so whatever it returns becomes the presenter Moxy
            // keeps and later hands to bind.
            return delegateTarget.providePresenter()
        }
    }
}
