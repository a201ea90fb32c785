/*
 * Handles any failure in the delete-then-login chain that switchDevice starts. It resolves one
 * message and shows it as a toast. It then uses presenter.switchSuccess to pick a path: a full
 * error view, or a logout followed by an app restart.
 */
package com.tordaria.zabava.ui.devices.presenter

import com.google.android.material.datepicker.UtcDates
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SwitchDeviceErrorConsumer(val presenter: SwitchDevicePresenter) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val errorMessage = presenter.errorMessageResolver.getErrorMessage(it)
        presenter.viewState.showErrorToast(errorMessage)
        // switchSuccess is written only by SwitchDeviceLoginFunction, so if the delete call itself
        // errored it was never set in this chain.
        if (!presenter.switchSuccess) {
            presenter.viewState.showError(errorMessage)
        } else {
            // The device was switched but the login failed: log out and restart on the "My" screen
            val disposable: Disposable = with(presenter) { UtcDates.f1(loginInteractor.logout(), schedulers).withSingleProgress() }
                .subscribe(
                    { presenter.restartAppToMyScreen() },
                    { presenter.restartAppToMyScreen() }
                )
            // Kept with the presenter's disposables, like the main chain.
            presenter.addDisposable(disposable)
        }
    }
}
