/*
 * Turns the progress indicator on when the rename request is subscribed; NewProfilePresenter turns
 * it off after termination.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class UpdateProfileNameProgressConsumer(private val presenter: NewProfilePresenter) : Consumer<Disposable> {
    override fun accept(d: Disposable) {
        presenter.viewState.updateProgressState(true)
    }
}
