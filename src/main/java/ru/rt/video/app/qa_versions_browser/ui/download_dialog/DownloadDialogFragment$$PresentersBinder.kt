/*
 * Tells the presenter library how to create and attach the presenter field of
 * DownloadDialogFragment. The presenter is built from the release info in the fragment's arguments
 * and then assigned to the fragment's presenter property.
 */
package ru.rt.video.app.qa_versions_browser.ui.download_dialog

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo

class `DownloadDialogFragment$$PresentersBinder` : moxy.PresenterBinder<DownloadDialogFragment>() {
    private inner class PresenterBinder : PresenterField<DownloadDialogFragment>("presenter", null, DownloadDialogPresenter::class.java) {

        override fun bind(target: DownloadDialogFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DownloadDialogPresenter
        }

        override fun providePresenter(delegated: DownloadDialogFragment): MvpPresenter<*> {
            // The arguments must hold an AppReleaseInfo under PARAM_VERSION_INFO, or this cast
            // fails.
            return DownloadDialogPresenter(
                delegated.arguments?.getSerializable("PARAM_VERSION_INFO") as AppReleaseInfo
            )
        }
    }

    override fun getPresenterFields(): List<PresenterField<in DownloadDialogFragment>> {
        // A capacity of 1 matches the single presenter field.
        val res = ArrayList<PresenterField<in DownloadDialogFragment>>(1)
        res.add(PresenterBinder())
        return res
    }
}
