/*
 * Retrofit endpoints for service discovery and for fetching a list of device strings. Retrofit
 * omits the session header when the session id is null.
 */
package ru.rt.video.app.api

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header

import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

interface DiscoverServicesApi {

    companion object

    @GET("discover")
    fun discover(@Header("session_id") sessionId: String?): Single<DiscoverServicesResponse>

    /**
     * With an absolute URL, Retrofit ignores the base URL for this call.
     */
    @GET("http://devices.example/android-black-screen/devices")
    fun getChineseDevices(): Single<List<String>>
}
