// Moxy-generated presenter binder for MediaPositionListFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.mediapositions.view

import com.tordaria.zabava.ui.mediapositions.presenter.MediaPositionListPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to give MediaPositionListFragment its presenter: providePresenter takes
 * the instance from the fragment itself, and bind then stores it in the fragment's presenter
 * field.
 */
class `MediaPositionListFragment$$PresentersBinder` : moxy.PresenterBinder<MediaPositionListFragment>() {
    override fun getPresenterFields(): List<PresenterField<in MediaPositionListFragment>> {
        // Sized 1 because the fragment has exactly one presenter field.
        val presenterFields = ArrayList<PresenterField<in MediaPositionListFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<MediaPositionListFragment>("presenter", null, MediaPositionListPresenter::class.java) {
        override fun bind(target: MediaPositionListFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter being a MediaPositionListPresenter, the class
            // declared in the field above.
            target.presenter = presenter as MediaPositionListPresenter
        }

        override fun providePresenter(delegateTarget: MediaPositionListFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
