/*
 * Holds the release shown by the download dialog and, on the first view attach, sends its title,
 * versions, size in MB and upload date to the view.
 */
package ru.rt.video.app.qa_versions_browser.ui.download_dialog

import moxy.InjectViewState
import moxy.MvpPresenter

import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo

@InjectViewState
class DownloadDialogPresenter(val releaseInfo: AppReleaseInfo) : MvpPresenter<IDownloadDialogView>() {

    override fun onFirstViewAttach() {

        // A null version or shortVersion throws here; a size of 1572864 bytes formats as 1.50 MB.
        viewState.notifyUserActionAvailable("test",
            releaseInfo.version!!,
            releaseInfo.shortVersion!!,
            String.format("%.2f MB", (releaseInfo.size/1024f/1024f)),
            releaseInfo.uploadedAt
        )
    }
}
