/*
 * Links the Moxy presenter field of MediaViewFragment to MediaViewPresenter: bind stores the
 * instance Moxy hands back, and providePresenter returns the injected presenter once it has its
 * target.
 */
package com.tordaria.zabava.ui.mediaview.view

import com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

class `MediaViewFragment$$PresentersBinder` : moxy.PresenterBinder<MediaViewFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MediaViewFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<MediaViewFragment>(
        "presenter", null, MediaViewPresenter::class.java) {

        override fun bind(container: MediaViewFragment, presenter: MvpPresenter<*>) {
            container.presenter = presenter as MediaViewPresenter
        }

        override fun providePresenter(delegated: MediaViewFragment): MvpPresenter<*> {
            val frag = delegated
            val p = frag.presenter
            // The fragment must carry a TargetLink.MediaView under this key, so the presenter has
            // its target before Moxy attaches it.
            p.mediaViewTarget = frag.arguments!!.getSerializable("KEY_MEDIA_VIEW_LINK") as TargetLink.MediaView
            return frag.presenter
        }
    }
}
