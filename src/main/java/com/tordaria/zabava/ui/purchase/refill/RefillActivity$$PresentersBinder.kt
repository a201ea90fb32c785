// Moxy-generated presenter binder for RefillActivity, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.purchase.refill

import com.tordaria.zabava.ui.purchase.refill.presenter.RefillPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Binds one RefillPresenter to RefillActivity through a single presenter field, whose tag string
 * matches the activity's refillPresenter field name.
 */
class `RefillActivity$$PresentersBinder` : moxy.PresenterBinder<RefillActivity>() {
    override fun getPresenterFields(): List<PresenterField<in RefillActivity>> {
        val presenterFields = ArrayList<PresenterField<in RefillActivity>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<RefillActivity>("refillPresenter", null, RefillPresenter::class.java) {
        override fun bind(target: RefillActivity, presenter: MvpPresenter<*>) {
            // A presenter of any other type makes this cast throw ClassCastException, so the field
            // only ever holds a RefillPresenter.
            target.refillPresenter = presenter as RefillPresenter
        }

        override fun providePresenter(delegateTarget: RefillActivity): MvpPresenter<*> {
            // Creation is left to the activity's providePresenter(). The instance Moxy later hands
            // to bind is written into refillPresenter.
            return delegateTarget.providePresenter()
        }
    }
}
