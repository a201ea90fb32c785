/*
 * Action run in doFinally after card binding; it closes the screen.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import io.reactivex.functions.Action

class BankCardPresenterSaveCard1(private val presenter: BankCardPresenter) : Action {
    override fun run() {
        presenter.viewState.close()
    }
}
