/*
 * Supplies the Moxy binding for MediaViewDetailsFragment, which has one presenter field. When a
 * presenter is needed, providePresenter returns the fragment's injected MediaViewPresenter. Before
 * that it sets the presenter's mediaViewTarget from the hosting activity. bind writes a given
 * presenter back into the fragment's presenter property.
 */
package com.tordaria.zabava.ui.mediaview

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

class `MediaViewDetailsFragment$$PresentersBinder` : moxy.PresenterBinder<MediaViewDetailsFragment>() {
    override fun getPresenterFields(): List<PresenterField<in MediaViewDetailsFragment>> {
        val presenters = ArrayList<PresenterField<in MediaViewDetailsFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<Any>("presenter", null, MediaViewPresenter::class.java) {
        override fun providePresenter(delegateView: Any): MvpPresenter<*> {
            val fragment = delegateView as MediaViewDetailsFragment
            // The value that UtcDates.L0 returns for the activity and KEY_MEDIA_VIEW_LINK is cast
            // to TargetLink.MediaView, so any other type throws. The fragment's presenter must
            // already be injected here, which onCreate does before super.onCreate.
            fragment.presenter.mediaViewTarget = UtcDates.L0(fragment.requireActivity(), "KEY_MEDIA_VIEW_LINK") as TargetLink.MediaView
            return fragment.presenter
        }

        override fun bind(delegateView: Any, presenter: MvpPresenter<*>) {
            (delegateView as MediaViewDetailsFragment).presenter = (presenter as MediaViewPresenter)
        }
    }
}
