/*
 * Registers the fragment's single presenter field. providePresenter reuses the presenter already
 * injected into the fragment, sets its default screen analytic to an INPUT label with the input
 * hint, and returns it. bind then assigns the presenter to the field. Because the hint depends on
 * loginMode and loginType, the fragment's arguments must already be set when this runs.
 */
package com.tordaria.zabava.ui.authorization.view

import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepTwoPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `AuthorizationStepTwoFragment$$PresentersBinder` : moxy.PresenterBinder<AuthorizationStepTwoFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in AuthorizationStepTwoFragment>>
            = mutableListOf(PresenterBinder())
    inner class PresenterBinder : PresenterField<AuthorizationStepTwoFragment>(
            "presenter", null, AuthorizationStepTwoPresenter::class.java) {
        override fun bind(target: AuthorizationStepTwoFragment, presenter: MvpPresenter<*>)
                { target.presenter = presenter as AuthorizationStepTwoPresenter }
        override fun providePresenter(delegateTarget: AuthorizationStepTwoFragment): MvpPresenter<*> {
            val presenter = delegateTarget.presenter
            presenter.defaultScreenAnalytic = ScreenAnalytic.Data(
            AnalyticScreenLabelTypes.INPUT,
            presenter.getInputHint(delegateTarget.loginMode, delegateTarget.loginType))
            return presenter
        }
    }
}
