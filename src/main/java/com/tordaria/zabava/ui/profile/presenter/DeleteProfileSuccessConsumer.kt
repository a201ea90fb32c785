/*
 * Shows the deletion result only on true; false, given when the PIN was not validated, leaves the
 * view unchanged.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer

internal class DeleteProfileSuccessConsumer(
    private val presenter: DeleteProfilePresenter
) : Consumer<Boolean> {

    override fun accept(it: Boolean) {
        if (it) {
            presenter.viewState.showResult()
        }
    }
}
