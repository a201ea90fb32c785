/*
 * Declares a small Retrofit interface that repeats three of IRemoteApi's calls with identical
 * paths and types: reading account settings, the itv lifecheck, and posting a token update.
 */
package ru.rt.video.app.api

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.UpdateTokenRequest
import ru.rt.video.app.networkdata.data.UpdateTokenResponse

interface UpdateTokenApi {
    @GET("user/account_settings")
    fun getAccountSettings(): Single<AccountSettings>

    @GET("itv/lifecheck")
    fun lifecheck(): Single<Response<Any>>

    @POST("user/update_token")
    fun updateToken(@Body updateTokenRequest: UpdateTokenRequest): Single<UpdateTokenResponse>

}
