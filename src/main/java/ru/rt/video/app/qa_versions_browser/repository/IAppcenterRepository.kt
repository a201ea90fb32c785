/*
 * Release source for the app fixed by the implementation: either one release's details by id, or
 * the release list.
 */
package ru.rt.video.app.qa_versions_browser.repository

import io.reactivex.Single

import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo
import ru.rt.video.app.qa_versions_browser.entity.AppReleaseShortInfo

interface IAppcenterRepository {

    fun getReleaseInfo(releaseId: Int): Single<AppReleaseInfo>

    fun getReleases(): Single<List<AppReleaseShortInfo>>
}
