// Moxy-generated presenter binder for HelpFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.help.view

import com.tordaria.zabava.ui.help.presenter.HelpPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `HelpFragment$$PresentersBinder` : moxy.PresenterBinder<HelpFragment>() {
    override fun getPresenterFields(): List<PresenterField<in HelpFragment>> {
        val presenterFields = ArrayList<PresenterField<in HelpFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<HelpFragment>("presenter", null, HelpPresenter::class.java) {
        override fun bind(target: HelpFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as HelpPresenter
        }

        override fun providePresenter(delegateTarget: HelpFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
