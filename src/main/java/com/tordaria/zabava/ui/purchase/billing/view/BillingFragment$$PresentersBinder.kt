/*
 * Tells Moxy which BillingFragment field holds its presenter. The single binder in the list reads
 * the presenter the fragment has already set, and writes back the instance Moxy hands out.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BillingFragment$$PresentersBinder` : moxy.PresenterBinder<BillingFragment>() {
    override fun getPresenterFields(): List<PresenterField<in BillingFragment>> {
        val presenterFields = ArrayList<PresenterField<in BillingFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    /**
     * A presenter binder of 'presenter' field
     * @see BillingFragment.presenter
     */
    inner class PresenterBinder :
        PresenterField<BillingFragment>("presenter", null, BillingPresenter::class.java) {
        override fun bind(target: BillingFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BillingPresenter
        }

        /**
         * The field is returned as it is, so it must be assigned before Moxy asks for it; reading
         * an unset lateinit field throws UninitializedPropertyAccessException.
         */
        override fun providePresenter(delegateTarget: BillingFragment): MvpPresenter<*> {
            return delegateTarget.presenter
        }
    }
}
