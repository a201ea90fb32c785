/*
 * Lists the host-side objects that the analytics component needs but does not create.
 * DaggerAnalyticsComponent calls these getters through its pass-through providers or directly
 * inside its helper getters. It never caches their results itself, so each request reaches the
 * implementation again.
 */
package ru.rt.video.app.analytic.di

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import ru.rt.video.app.IpApiInteractor
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.rx.RxSchedulersAbs

interface IAnalyticsDependencies {
    fun getContext(): Context

    fun getResourceResolver(): IResourceResolver

    fun getRxSchedulersAbs(): RxSchedulersAbs

    fun getNetworkPrefs(): INetworkPrefs

    fun getConfigProvider(): IConfigProvider

    fun getConnectivityManager(): ConnectivityManager

    fun getGson(): Gson

    fun getMemoryManager(): MemoryManager

    /**
     * Feeds SystemInfoLoaderProvider, which passes the loader to the analytic event helper
     * factory.
     */
    fun getHelpInteractor(): SystemInfoLoader

    fun getAppSignatureInspector(): IAppSignatureInspector

    fun getIpApiInteractor(): IpApiInteractor

    /**
     * Used by the logger interceptor, HTTP client, event helper, spy interactor, manager and
     * lifecycle observer, and read directly by the SQM helper.
     */
    fun getAnalyticPrefs(): IAnalyticPrefs
}
