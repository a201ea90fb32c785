/*
 * Drives the release browser. On first attach it loads the release list and starts listening to
 * download states. A tap fetches full release info and asks the view for a download dialog, whose
 * button comes back through startDownloadVersion. The task id that startDownloadVersion stores is
 * the shared state deciding which download events reach the view.
 */
package ru.rt.video.app.qa_versions_browser.ui.version_list

import com.google.android.material.datepicker.UtcDates
import io.reactivex.disposables.CompositeDisposable
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.rt.video.app.qa_versions_browser.download.DownloadComplete
import ru.rt.video.app.qa_versions_browser.download.DownloadFailed
import ru.rt.video.app.qa_versions_browser.download.IDownloadReleaseManager
import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo
import ru.rt.video.app.qa_versions_browser.entity.AppReleaseShortInfo
import ru.rt.video.app.qa_versions_browser.repository.IAppcenterRepository
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class VersionsBrowserPresenter(
        private val repository: IAppcenterRepository,
        private val downloadManager: IDownloadReleaseManager,
        private val schedulers: RxSchedulersAbs
) : MvpPresenter<IVersionsBrowserView>() {

    private val disposables = CompositeDisposable()
    /**
     * -1 means no download is being tracked. Only one task is tracked at a time, so a second
     * download overwrites the id and the first one's result is ignored.
     */
    private var pendingTaskId = -1L

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val releasesDisposable = UtcDates.f1(repository.getReleases(), schedulers)
                .doOnSubscribe { viewState.showProgress() }
                .subscribe(
                        { list ->
                            viewState.hideProgress()
                            if (list.isEmpty()) {
                                viewState.showEmptyList()
                            } else {
                                viewState.showVersions(list)
                            }
                        },
                        { e ->
                            viewState.hideProgress()
                            viewState.showReleaseLoadFail()
                        })
        UtcDates.g(releasesDisposable, disposables)

        // Example: enqueueDownload returns 42. A state with taskId 7 is filtered out, and a
        // DownloadComplete with taskId 42 opens the installer with its fileUri, which must be
        // non-null. Any state that passes the filter, whether or not it is a handled type, resets
        // the id to -1, so later events for task 42 are dropped.
        val downloadDisposable = downloadManager.getDownloadStates()
                .filter { state -> state.taskId == pendingTaskId }
                .subscribe { state ->
                    when (state) {
                        is DownloadFailed -> viewState.showDownloadFailedInfo()
                        is DownloadComplete -> viewState.startInstall(state.fileUri!!)
                    }

                    pendingTaskId = -1L
                }
        UtcDates.g(downloadDisposable, disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes everything the composite holds but, unlike dispose, leaves it usable for
        // new additions.
        disposables.clear()
    }

    fun onVersionClick(info: AppReleaseShortInfo) {
        val disposable = UtcDates.f1(repository.getReleaseInfo(info.id), schedulers)
                .doOnSubscribe { viewState.showProgress() }
                .subscribe(
                        { response ->
                            viewState.hideProgress()
                            viewState.showDownloadDialog(response)
                        },
                        {
                            viewState.hideProgress()
                            viewState.showFailedReceiveFullInfo(info)
                        })
        UtcDates.g(disposable, disposables)
    }

    fun startDownloadVersion(info: AppReleaseInfo) {
        pendingTaskId = downloadManager.enqueueDownload(info)
    }
}
