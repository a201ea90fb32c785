/*
 * Tells Moxy how to supply and attach RefillNeededActivity's single presenter. The field is named
 * presenter, has no tag and is of type RefillNeededPresenter. Moxy gets the instance from
 * providePresenter and writes it back through bind.
 */
package com.tordaria.zabava.ui.purchase.refillneeded

import com.tordaria.zabava.ui.purchase.refillneeded.presenter.RefillNeededPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RefillNeededActivity$$PresentersBinder` : moxy.PresenterBinder<RefillNeededActivity>() {

    inner class PresenterBinder : PresenterField<RefillNeededActivity>(
        "presenter",
        null,
        RefillNeededPresenter::class.java
    ) {
        override fun bind(target: RefillNeededActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RefillNeededPresenter
        }

        /**
         * Returns the instance injectDependencies already built, after setting its requiredAmount
         * from purchaseAmount. injectDependencies must therefore have run first, or reading the
         * lateinit presenter throws. Reading purchaseAmount here can also trigger its lazy
         * evaluation.
         */
        override fun providePresenter(delegated: RefillNeededActivity): MvpPresenter<*> {
            return delegated.run {
                presenter.requiredAmount = purchaseAmount
                presenter
            }
        }
    }

    override fun getPresenterFields(): List<PresenterField<in RefillNeededActivity>> {
        // Capacity 1 matches the single presenter field added below.
        val presenters = ArrayList<PresenterField<in RefillNeededActivity>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
