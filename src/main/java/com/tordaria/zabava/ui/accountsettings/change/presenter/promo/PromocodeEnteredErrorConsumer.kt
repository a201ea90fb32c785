/*
 * Error callback for promo code activation: turns any Throwable into display text through the
 * presenter's resolver and shows it.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.promo

import io.reactivex.functions.Consumer

class PromocodeEnteredErrorConsumer(private val presenter: ActivatePromocodePresenter) :
    Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.viewState.showError(
            presenter.errorMessageResolver.getErrorMessage(e)
        )
    }
}
