/*
 * Error handler for card binding that shows the message ErrorMessageResolver gives for the
 * throwable.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import io.reactivex.functions.Consumer

class BankCardPresenterSaveCard3(private val presenter: BankCardPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(throwable))
    }
}
