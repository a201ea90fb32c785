/*
 * Wraps the LocalBroadcastManager from its provider in an EventsBroadcastManager and hands it out
 * as IEventsBroadcastManager, so callers depend only on the interface. Every get() builds a new
 * wrapper. Whether the wrapped manager is shared depends on what its provider returns.
 */
package ru.rt.video.app.utils.di

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.utils.EventsBroadcastManager
import ru.rt.video.app.utils.IEventsBroadcastManager

class `UtilsModule_ProvideIEventsBroadcastManager$utils_userReleaseFactory`(
    val module: UtilsModule,
    val localBroadcastManagerProvider: Provider<LocalBroadcastManager>
) : Provider<IEventsBroadcastManager> {

    override fun get(): IEventsBroadcastManager {
        val localBroadcastManager: LocalBroadcastManager = localBroadcastManagerProvider.get()
        val eventsBroadcastManager = EventsBroadcastManager(localBroadcastManager)
        UtcDates.G(eventsBroadcastManager, "Cannot return null from a non-@Nullable @Provides method")
        return eventsBroadcastManager
    }
}
