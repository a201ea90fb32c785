/*
 * Runs advertising-id lookups on a timer while a listed channel is watched. startTracking stores
 * the callback and starts a lookup that repeats every 30 seconds. stopTracking, called directly or
 * on ON_PAUSE, either swaps that job for one final lookup or just disposes it, then clears
 * isActive and callback. sendRequest disposes the previous subscription before each new one, so at
 * most one runs.
 */
package com.tordaria.zabava.utils.mediascope

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.material.datepicker.UtcDates
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.timesync.SyncedTime
import timber.log.Timber

class MediascopeTracker(
        private val context: Context,
        private val configProvider: IConfigProvider,
        private val rxSchedulers: RxSchedulersAbs
) : IMediascopeTracker {

    companion object {
        // Channel ids for which tracking is started
        private val TRACKED_CHANNEL_IDS = listOf(
                218142025, 206499432, 435377894, 352865291,
                187173828, 341119436, 254884854, 159119481
        )

        private fun buildRequestUrl(tracker: MediascopeTracker, callback: MediascopeTrackerCallback, advertId: String): String {
            val currentTime = System.currentTimeMillis() / 1000L
            val timestamp = if (callback.isTimeSynced) SyncedTime.currentTime / 1000L else callback.timestampMillis / 1000L
            val tvTimestamp = currentTime
            val tvEventType = 3
            val serverEventType = if (callback.isTimeSynced) 1 else tvEventType

            return "https://127.0.0.1/" +
                    "V13a**" +
                    "catid:63:" +
                    "vcid:631:" +
                    "vcver:0:" +
                    "fts:$timestamp:" +
                    "vts:$tvTimestamp:" +
                    "evtp:$serverEventType:" +
                    "dvtp:$tvEventType:" +
                    "advid:$advertId:" +
                    "app:${tracker.configProvider.getVersionName()}" +
                    "**1tv_tv/ru/UTF-8/" +
                    "tmsec=1tv_tv-hb30-tordaria/"
        }
    }

    private val requestCallback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Timber.e(e, "mediascope request failed")
        }

        override fun onResponse(call: Call, response: Response) {
            Timber.d("mediascope request succeeded")
        }

    }

    private val httpClient = OkHttpClient().newBuilder()
            .addInterceptor(UtcDates.T(false, configProvider))
            .build()

    /**
     * True only between a tracked startTracking and the next stop; it decides whether stopping
     * runs a final lookup.
     */
    private var isActive: Boolean = false

    private var disposable: Disposable? = null

    private var callback: MediascopeTrackerCallback? = null

    /**
     * Uses the interface default sendRequest = true, so pausing an active session still triggers
     * one final lookup.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onFragmentPause() = stopTracking()

    override fun stopTracking(sendRequest: Boolean) {
        Timber.d("stop tracking sendRequest: $sendRequest, isActive: $isActive")
        // sendRequest disposes the periodic job itself, so the else branch only matters for
        // cancelling without a new lookup, such as stopTracking(false) while active.
        if (sendRequest && isActive) {
            sendRequest(periodic = false)
        } else {
            disposable?.dispose()
        }
        // Cleared after sendRequest has read callback; clearing it first would make the final
        // lookup return early.
        isActive = false
        callback = null
    }

    private fun sendRequest(periodic: Boolean) {
        val callback = callback ?: return// No callback means nothing to send

        disposable?.dispose()
        disposable = (if (periodic) {
            // The first tick fires at once (delay 0), then every 30 seconds until disposed.
            Observable.interval(0, 30, TimeUnit.SECONDS, rxSchedulers.computationScheduler)
        } else {
            Observable.just(0L).subscribeOn(rxSchedulers.computationScheduler)
        }).map {
            // getAdvertisingIdInfo blocks and must not run on the main thread, hence the
            // computation scheduler above.
            try {
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
                // Limited ad tracking and a failed lookup both end as null, which the elvis below
                // replaces with the constant id.
                if (advertisingIdInfo.isLimitAdTrackingEnabled) {
                    null
                } else {
                    advertisingIdInfo.id
                }
            } catch (ex: Throwable) {
                Timber.w(ex, "Couldn't acquire an advertising id")
                null
            } ?: "00000000-0000-0000-0000-000000000000"
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    Timber.e(it, "mediascope request failed")
                })
    }

    override fun startTracking(channelId: Int?, callback: MediascopeTrackerCallback) {
        Timber.d("start tracking channelId: $channelId, isActive: $isActive")
        // A null channelId never equals a listed Int, so it takes the else branch.
        if (channelId in TRACKED_CHANNEL_IDS) {
            isActive = true
            this.callback = callback
            // Starting again on another listed channel replaces the callback and restarts the
            // interval from its first tick.
            sendRequest(periodic = true)
        } else {
            Timber.d("channel id not found in the list of tracked channels, tracking won't start")
            // An unlisted channel ends a running session, with its final lookup; when inactive
            // nothing happens.
            if (isActive) {
                stopTracking()
            }
        }
    }
}
