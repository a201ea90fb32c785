/*
 * Exposes the push module's services to the rest of the app; every property is nullable, so
 * callers must handle null for any of them.
 */
package ru.rt.video.app.push.api.di

import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor
import ru.rt.video.app.push.api.interactors.IPushAnalyticsInteractor

interface IPushProvider {
    val responseNotificationManager: IResponseNotificationManager?
    val pushNotificationManager: IPushNotificationManager?
    val pushAnalyticsInteractor: IPushAnalyticsInteractor?
    val firebaseCloudMessagingInteractor: IFirebaseCloudMessagingInteractor?
}
