/*
 * Runs after a profile switch ends either way and shows all actions again.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Action

class SwitchProfileCompleteAction(private val presenter: ProfileActionsPresenter) : Action {
    override fun run() = presenter.viewState.showAllActions()
}
