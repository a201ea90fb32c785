/*
 * Retrofit description of two release endpoints, each taking the owner and app path segments plus
 * a token sent in the X-API-Token header.
 */
package ru.rt.video.app.qa_versions_browser.repository

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo
import ru.rt.video.app.qa_versions_browser.entity.AppReleaseShortInfo

interface IAppcenterApi {

    /**
     * The leading slash resolves this path from the server root and drops any path part of the
     * base URL.
     */
    @GET("/v0.1/apps/{owner_name}/{app_name}/releases/{release_id}")
    fun getReleaseInfo(@Path("owner_name") ownerName: String,
                       @Path("app_name") appName: String,
                       @Path("release_id") releaseId: Int,
                       @Header("X-API-Token") apiToken: String): Single<AppReleaseInfo>

    /**
     * With no leading slash, this path is appended to the path of the base URL.
     */
    @GET("v0.1/apps/{owner_name}/{app_name}/releases")
    fun getReleases(@Path("owner_name") ownerName: String,
                    @Path("app_name") appName: String,
                    @Header("X-API-Token") apiToken: String
    ): Single<List<AppReleaseShortInfo>>

}
