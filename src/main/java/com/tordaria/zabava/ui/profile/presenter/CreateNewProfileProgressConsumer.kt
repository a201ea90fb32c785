/*
 * Runs when the creation request is subscribed and turns the view's progress indicator on;
 * NewProfilePresenter turns it off after termination.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CreateNewProfileProgressConsumer(private val presenter: NewProfilePresenter) : Consumer<Disposable> {
    override fun accept(d: Disposable) {
        presenter.viewState.updateProgressState(true)
    }
}
