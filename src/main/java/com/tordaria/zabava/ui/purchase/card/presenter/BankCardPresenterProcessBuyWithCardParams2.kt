/*
 * Failure handler for the card lookup. It logs the error, clears paymentPending so onDestroy
 * reports nothing more, passes the error to the payments interactor and closes the screen.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import com.google.android.material.datepicker.UtcDates
import io.reactivex.functions.Consumer
import timber.log.Timber

class BankCardPresenterProcessBuyWithCardParams2(private val presenter: BankCardPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        presenter.paymentPending = false
        presenter.paymentsInteractor.handleEvent(UtcDates.S(throwable))
        presenter.viewState.close()
    }
}
