/*
 * Exposes the ready-built utility services, covering connectivity, schedulers, memory, app info,
 * signature checks, event broadcasting and caching, through one interface. Several are built by
 * the factories in this package from a context, package info, broadcast manager and config
 * provider of the kinds IUtilsDependencies declares.
 */
package ru.rt.video.app.utils.di

import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.ConnectionUtils
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IEventsBroadcastManager
import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.rx.RxSchedulersAbs

interface IUtilsProvider {
    val connectionUtils: ConnectionUtils
    val rxSchedulers: RxSchedulersAbs
    val memoryManager: MemoryManager
    val appInfoHelper: AppInfoHelper
    val eventsBroadcastManager: IEventsBroadcastManager
    val memoryPolicyHelper: MemoryPolicyHelper
    val appSignatureInspector: IAppSignatureInspector
    val cacheManager: CacheManager
}
