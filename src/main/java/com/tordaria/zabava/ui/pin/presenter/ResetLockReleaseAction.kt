/*
 * Unlocks the presenter's clickLocker when the reset request ends, so that resetActionClicked
 * responds again.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Action

class ResetLockReleaseAction(private val presenter: PinPresenter) : Action {

    override fun run() {
        presenter.clickLocker.locked = false
    }
}
