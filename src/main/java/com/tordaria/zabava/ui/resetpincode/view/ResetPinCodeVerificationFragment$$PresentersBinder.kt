/*
 * Supplies Moxy with the single presenter field of ResetPinCodeVerificationFragment.
 * providePresenter hands back the fragment's already injected presenter after copying the contact
 * and the email flag into it. bind writes the presenter Moxy keeps back into the fragment's field.
 */
package com.tordaria.zabava.ui.resetpincode.view

import com.tordaria.zabava.ui.resetpincode.presenter.ResetPinCodeVerificationPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ResetPinCodeVerificationFragment$$PresentersBinder` :
    moxy.PresenterBinder<ResetPinCodeVerificationFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ResetPinCodeVerificationFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<ResetPinCodeVerificationFragment>(
        "presenter", null, ResetPinCodeVerificationPresenter::class.java
    ) {

        override fun bind(
            target: ResetPinCodeVerificationFragment, presenter: MvpPresenter<*>
        ) {
            target.presenter = presenter as ResetPinCodeVerificationPresenter
        }

        /**
         * Reads the fragment's lazy argument properties, so the fragment's arguments must be set
         * and its presenter injected before Moxy calls this.
         */
        override fun providePresenter(delegateTarget: ResetPinCodeVerificationFragment): MvpPresenter<*> {
            val v = delegateTarget
            val presenter = v.presenter
            val emailOrPhone: String = v.emailOrPhone
            val isEmail: Boolean = v.isEmail
            presenter.contact = emailOrPhone
            presenter.useEmail = isEmail
            return presenter
        }

    }
}
