/*
 * Tells Moxy how to fill the fragment's single presenter field. providePresenter returns the
 * Dagger-injected presenter already on the fragment, after copying the fragment's payment-methods
 * response into it. bind then stores the presenter Moxy holds back into the same field.
 */
package com.tordaria.zabava.ui.purchase.paymentmethods.view

import com.tordaria.zabava.ui.purchase.paymentmethods.presenter.ChoicePaymentMethodsPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ChoicePaymentMethodsFragment$$PresentersBinder` : PresenterBinder<ChoicePaymentMethodsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ChoicePaymentMethodsFragment>> =
        mutableListOf<PresenterField<in ChoicePaymentMethodsFragment>>().apply {
            this.add(
                object : PresenterField<ChoicePaymentMethodsFragment>(
                    "presenter",
                    null,
                    ChoicePaymentMethodsPresenter::class.java
                ) {
                    override fun bind(target: ChoicePaymentMethodsFragment, presenter: MvpPresenter<*>) {
                        // The cast holds because providePresenter only ever returns a
                        // ChoicePaymentMethodsPresenter.
                        target.presenter = presenter as ChoicePaymentMethodsPresenter
                    }

                    override fun providePresenter(delegateTarget: ChoicePaymentMethodsFragment): MvpPresenter<*> {
                        // Reading the lateinit field throws if the fragment has not been injected
                        // yet.
                        val presenter: ChoicePaymentMethodsPresenter = delegateTarget.presenter

                        presenter.paymentMethodResponse = delegateTarget.paymentMethodsResponse

                        return presenter
                    }

                })
        }
}
