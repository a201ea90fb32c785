/*
 * Forwards release queries to the API, filling in the owner, app name and token given at
 * construction, so callers pass only a release id or nothing. Results come back unchanged from the
 * API calls.
 */
package ru.rt.video.app.qa_versions_browser.repository

import io.reactivex.Single

import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo
import ru.rt.video.app.qa_versions_browser.entity.AppReleaseShortInfo

class AppcenterRepository(private val api: IAppcenterApi,
                          private val ownerName: String,
                          private val appName: String,
                          private val apiToken: String) : IAppcenterRepository {

    override fun getReleaseInfo(releaseId: Int): Single<AppReleaseInfo> {
        return api.getReleaseInfo(ownerName, appName, releaseId, apiToken)
    }

    override fun getReleases(): Single<List<AppReleaseShortInfo>> {
        return api.getReleases(ownerName, appName, apiToken)
    }
}
