/*
 * Error handler for the logout request: it turns the throwable into a message and shows it on the
 * view.
 */
package com.tordaria.zabava.ui.logout.presenter

import io.reactivex.functions.Consumer

class LogoutConfirmationPresenterOnActionClicked2(private val presenter: LogoutConfirmationPresenter) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(e))
    }
}
