/*
 * Lists everything the push module needs from the host app, as read-only properties. It groups
 * Android system pieces (context, notification and package managers, application info, local
 * broadcast manager), shared tools (Gson, resource resolver, Rx schedulers, cache manager, config
 * provider), the remote API, push prefs and the notification creator. It also includes the event
 * interfaces for session, profile, profile settings, billing and PIN code, plus a general events
 * broadcast manager. No property is nullable, so an implementation must supply every one of them.
 */
package ru.rt.video.app.push.api.di

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.PushNotificationCreator
import ru.rt.video.app.push.api.events.IBillingEvents
import ru.rt.video.app.push.api.events.IPinCodeEvents
import ru.rt.video.app.push.api.events.IProfileEvents
import ru.rt.video.app.push.api.events.IProfileSettingsEvents
import ru.rt.video.app.push.api.events.ISessionEvents
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IEventsBroadcastManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

interface IPushDependencies {
    val context: Context
    val gson: Gson
    val resourceResolver: IResourceResolver
    val rxSchedulers: RxSchedulersAbs
    val remoteApi: IRemoteApi
    val cacheManager: CacheManager
    val localBroadcastManager: LocalBroadcastManager
    val configProvider: IConfigProvider
    val pushNotificationCreator: PushNotificationCreator
    val applicationInfo: ApplicationInfo
    val notificationManager: NotificationManager
    val pushPrefs: IPushPrefs

    val sessionEvents: ISessionEvents
    val profileEvents: IProfileEvents
    val profileSettingsEvents: IProfileSettingsEvents
    val billingEvents: IBillingEvents
    val pinCodeEvents: IPinCodeEvents
    val eventsBroadcastManager: IEventsBroadcastManager
    val packageManager: PackageManager
}
