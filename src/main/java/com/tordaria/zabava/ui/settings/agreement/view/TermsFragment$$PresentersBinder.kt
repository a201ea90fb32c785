/*
 * Tells Moxy how to reach the presenter of a TermsFragment. getPresenterFields returns a single
 * PresenterField that describes the field named presenter, of type TermsPresenter.
 */
package com.tordaria.zabava.ui.settings.agreement.view

import com.tordaria.zabava.ui.settings.agreement.presenter.TermsPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TermsFragment$$PresentersBinder` : moxy.PresenterBinder<TermsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in TermsFragment>> {
        val presenterFields = ArrayList<PresenterField<in TermsFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    /**
     * providePresenter hands Moxy the instance already injected into the fragment. bind writes the
     * presenter Moxy keeps back into that field, and its cast throws if that presenter is not a
     * TermsPresenter.
     */
    inner class PresenterBinder : PresenterField<TermsFragment>("presenter", null, TermsPresenter::class.java) {
        override fun bind(target: TermsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TermsPresenter
        }

        override fun providePresenter(target: TermsFragment): MvpPresenter<*> {
            return target.presenter
        }
    }
}
