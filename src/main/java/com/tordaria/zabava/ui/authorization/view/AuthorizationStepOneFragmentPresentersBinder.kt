/*
 * Connects the fragment's presenter field to Moxy. The class declares one PresenterField named
 * "presenter" with a null tag. providePresenter returns the fragment's injected presenter rather
 * than creating one, and bind writes the supplied instance back after casting it.
 */
package com.tordaria.zabava.ui.authorization.view

import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepOnePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AuthorizationStepOneFragment$$PresentersBinder` : moxy.PresenterBinder<AuthorizationStepOneFragment>() {
    inner class PresenterBinder : PresenterField<AuthorizationStepOneFragment>(
      "presenter",
      null,
      AuthorizationStepOnePresenter::class.java
    ) {
        override fun bind(target: AuthorizationStepOneFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AuthorizationStepOnePresenter
        }

        override fun providePresenter(delegateTarget: AuthorizationStepOneFragment): MvpPresenter<*> {
            return delegateTarget.presenter
        }
    }

    override fun getPresenterFields(): List<PresenterField<in AuthorizationStepOneFragment>> {
        // Returns a list with a single field, which toMutableList copies.
        return mutableListOf<PresenterField<in AuthorizationStepOneFragment>>(PresenterBinder()).toMutableList()
    }
}
