/*
 * Shows the resolved message for any failure of activation or the session check.
 */
package com.tordaria.zabava.ui.otttv.presenter

import io.reactivex.functions.Consumer

class ActivateOttTvPresenterOnConfirmedError(private val presenter: ActivateOttTvPresenter) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        // The message text comes from errorMessageResolver.
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(throwable))
    }
}
