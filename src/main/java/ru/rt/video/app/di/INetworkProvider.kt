/*
 * Exposes the network objects that a component offers to others: Retrofit, OkHttpClient, Gson, the
 * remote and discover-services APIs, the call adapter factory, interceptors, and helpers for token
 * expiry, QA networking, IP lookup and API logging. Consumers read these as properties and never
 * build them. Whether repeated reads return the same instance depends only on the implementer.
 */
package ru.rt.video.app.di

import com.google.gson.Gson

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import ru.rt.video.app.IpApiInteractor
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.api.DiscoverServicesApi
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.api.interceptor.TokenExpiredHelper
import ru.rt.video.app.utils.log.LogApiManager
import ru.rt.video.app.utils.network.IQaNetworkHelper

interface INetworkProvider {
    val systemInfoLoader: SystemInfoLoader
    val networkHelper: IQaNetworkHelper
    val tokenExpiredHelper: TokenExpiredHelper
    val countryNotSupportedInterceptor: CountryNotSupportedInterceptor
    val retrofit: Retrofit
    val remoteApi: IRemoteApi
    val gson: Gson
    val discoverServicesApi: DiscoverServicesApi
    val apiCallAdapterFactory: ApiCallAdapterFactory
    val apiBalancer: IApiBalancer
    val ipApiInteractor: IpApiInteractor
    val okHttpClient: OkHttpClient
    val logApiManager: LogApiManager
}
