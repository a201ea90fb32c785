/*
 * Moxy presenter binder for MediaItemDetailsFragment with a single presenter field named
 * "presenter". providePresenter hands back the fragment's own presenter property, and bind writes
 * the delivered presenter into that property, casting it to MediaItemDetailsPresenter.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import com.tordaria.zabava.ui.mediaitem.details.presenter.MediaItemDetailsPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `MediaItemDetailsFragment$$PresentersBinder` : moxy.PresenterBinder<MediaItemDetailsFragment>() {
    override fun getPresenterFields(): List<PresenterField<in MediaItemDetailsFragment>> {
        // Capacity 1 matches the single field added below.
        val presenterBinder = ArrayList<PresenterField<in MediaItemDetailsFragment>>(1)
        presenterBinder.add(PresenterBinder())
        return presenterBinder
    }

    inner class PresenterBinder : PresenterField<MediaItemDetailsFragment>("presenter", null, MediaItemDetailsPresenter::class.java) {
        override fun bind(mvpView: MediaItemDetailsFragment, presenter: MvpPresenter<*>) {
            mvpView.presenter = presenter as MediaItemDetailsPresenter
        }

        override fun providePresenter(delegateView: MediaItemDetailsFragment): MvpPresenter<*> = delegateView.presenter
    }
}
