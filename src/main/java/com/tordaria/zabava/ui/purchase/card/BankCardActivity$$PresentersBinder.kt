/*
 * Moxy binder that hands BankCardActivity's own presenter instance to Moxy and writes the bound
 * presenter back into the activity's presenter field. Before handing it over, providePresenter
 * copies the activity's inputParams into presenter.params, so onFirstViewAttach and onDestroy can
 * read them. The presenter must already exist at that point, and injectDependencies is where it is
 * built.
 */
package com.tordaria.zabava.ui.purchase.card

import com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BankCardActivity$$PresentersBinder` : moxy.PresenterBinder<BankCardActivity>() {

    override fun getPresenterFields(): List<PresenterField<in BankCardActivity>> {
        return arrayListOf<PresenterField<in BankCardActivity>>(
            PresenterBinder()
        )
    }

    inner class PresenterBinder :
        PresenterField<BankCardActivity>(
            "presenter",
            null,
            BankCardPresenter::class.java
        ) {
        override fun bind(target: BankCardActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BankCardPresenter
        }

        override fun providePresenter(target: BankCardActivity): MvpPresenter<*> =
            target.presenter
                .also { presenter ->
                    presenter.params = target.inputParams
                }
    }
}
