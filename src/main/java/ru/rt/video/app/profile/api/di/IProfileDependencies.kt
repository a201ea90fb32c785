/*
 * Lists what the profile module needs from its host: the Android context, Rx schedulers, remote
 * API, caching, reminders, profile preferences, analytics, memory policy, billing and API
 * balancing. A host implements it so the module can use these without building them itself. Every
 * getter returns a non-null value except getAnalyticManager, so the module must cope with that
 * manager being absent.
 */
package ru.rt.video.app.profile.api.di

import android.content.Context

import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.rx.RxSchedulersAbs

interface IProfileDependencies {
    fun getContext(): Context
    fun getRxSchedulers(): RxSchedulersAbs
    fun getRemoteApi(): IRemoteApi
    fun getCacheManager(): CacheManager
    fun getRemindersInteractor(): IRemindersInteractor
    fun getProfilePrefs(): IProfilePrefs
    fun getAnalyticManager(): AnalyticManager?
    fun getSystemInfoLoader(): SystemInfoLoader
    fun getMemoryPolicyHelper(): MemoryPolicyHelper
    fun getAppsFlyerAnalyticManager(): AppsFlyerAnalyticManager
    fun getBillingInteractor(): IBillingInteractor
    fun getApiBalancer(): IApiBalancer
}
