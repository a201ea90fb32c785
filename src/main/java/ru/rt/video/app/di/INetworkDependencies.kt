/*
 * Declares the Android and app services that a network component takes from outside: context,
 * prefs, config, cache and memory helpers, and connectivity access. An implementer supplies each
 * one as a read-only property.
 */
package ru.rt.video.app.di

import android.content.Context
import android.net.ConnectivityManager

import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.ConnectionUtils
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.MemoryPolicyHelper

interface INetworkDependencies {
    val context: Context
    val resourceResolver: IResourceResolver
    val cacheManager: CacheManager
    val networkPrefs: INetworkPrefs
    val configProvider: IConfigProvider
    val memoryPolicyHelper: MemoryPolicyHelper
    val connectivityManager: ConnectivityManager
    val connectionUtils: ConnectionUtils
    val memoryManager: MemoryManager
}
