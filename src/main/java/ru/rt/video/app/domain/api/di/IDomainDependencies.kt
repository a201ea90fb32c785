/*
 * Lists the services the domain layer takes from outside: the remote API, Rx schedulers, cache and
 * memory-policy helpers, a resource resolver, and network and app-rating preferences. An
 * implementation hands over each one on request.
 */
package ru.rt.video.app.domain.api.di

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.rx.RxSchedulersAbs

interface IDomainDependencies {
    fun getAppRatingPrefs(): IAppRatingPrefs
    fun getResourceResolver(): IResourceResolver
    fun getRxSchedulers(): RxSchedulersAbs
    fun getRemoteApi(): IRemoteApi
    fun getCacheManager(): CacheManager
    fun getNetworkPrefs(): INetworkPrefs
    fun getMemoryPolicyHelper(): MemoryPolicyHelper
}
