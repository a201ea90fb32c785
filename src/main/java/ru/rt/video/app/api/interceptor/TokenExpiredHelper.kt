package ru.rt.video.app.api.interceptor

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager

/**
 * Tells the registered listeners that the session has expired, after the network settings and
 * the caches of the old session are dropped. Listeners are held weakly.
 */
class TokenExpiredHelper(private val networkPrefs: INetworkPrefs, private val cacheManager: CacheManager) {

    val listeners = CopyOnWriteArrayList<WeakReference<SessionExpiredListener>>()

    fun notifySessionExpired(errorCode: Int) {
        networkPrefs.clearNetworkSettings()
        cacheManager.clearCache()
        listeners.forEach { it.get()?.onSessionExpired(true, errorCode) }
    }

    interface SessionExpiredListener {
        fun onSessionExpired(checkAuthorization: Boolean, errorCode: Int)
    }
}
