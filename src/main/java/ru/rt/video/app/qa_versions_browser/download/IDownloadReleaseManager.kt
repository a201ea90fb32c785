/*
 * Contract for starting release downloads and observing when each one completes or fails.
 */
package ru.rt.video.app.qa_versions_browser.download

import io.reactivex.Observable

import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo

interface IDownloadReleaseManager {
    fun getDownloadStates(): Observable<DownloadState>
    fun enqueueDownload(info: AppReleaseInfo): Long
}
