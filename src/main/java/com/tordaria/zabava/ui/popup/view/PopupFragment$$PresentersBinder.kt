// Moxy-generated presenter binder for PopupFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.popup.view

import com.tordaria.zabava.ui.popup.presenter.PopupPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Moxy's link between PopupFragment and its presenter: the instance comes from the fragment's
 * providePresenter and is written back to its presenter field in bind.
 */
class `PopupFragment$$PresentersBinder` : moxy.PresenterBinder<PopupFragment>() {
    override fun getPresenterFields(): List<PresenterField<in PopupFragment>> {
        // One slot, for the fragment's only presenter field.
        val presenterFields = ArrayList<PresenterField<in PopupFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<PopupFragment>("presenter", null, PopupPresenter::class.java) {
        override fun bind(target: PopupFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter being of the PopupPresenter class declared in the
            // field above.
            target.presenter = presenter as PopupPresenter
        }

        override fun providePresenter(delegateTarget: PopupFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
