// Moxy-generated presenter binder for TransformerQuickBuyFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.service.transformer.quickbuy.view

import com.tordaria.zabava.ui.service.transformer.quickbuy.presenter.TransformerQuickBuyPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Gives Moxy the single presenter field of TransformerQuickBuyFragment, the presenter property, so
 * the fragment's presenter is created or restored and then assigned while Moxy binds the fragment.
 */
class `TransformerQuickBuyFragment$$PresentersBinder` : moxy.PresenterBinder<TransformerQuickBuyFragment>() {
    override fun getPresenterFields(): List<PresenterField<in TransformerQuickBuyFragment>> {
        val presenterFields = ArrayList<PresenterField<in TransformerQuickBuyFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<TransformerQuickBuyFragment>("presenter", null, TransformerQuickBuyPresenter::class.java) {
        /**
         * The cast matches the presenter class given to the field's constructor. bind runs both
         * for a newly built presenter and for one restored from Moxy's store after the fragment is
         * recreated.
         */
        override fun bind(target: TransformerQuickBuyFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TransformerQuickBuyPresenter
        }

        override fun providePresenter(delegateTarget: TransformerQuickBuyFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
