/*
 * Turns push events into app-side reactions. Purchase options are handed to the billing listeners
 * on the main-thread scheduler, or the cache is cleared when none arrive. Profile and session
 * events subscribe to refresh streams on the io scheduler. Completion is ignored and failures are
 * logged by the small private Action and Consumer objects below. No subscription is kept, so these
 * calls cannot be cancelled.
 */
package ru.rt.video.app.push.internal

import android.annotation.SuppressLint

import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.push.api.events.IBillingEvents
import ru.rt.video.app.push.api.events.IPinCodeEvents
import ru.rt.video.app.push.api.events.IProfileEvents
import ru.rt.video.app.push.api.events.IProfileSettingsEvents
import ru.rt.video.app.push.api.events.ISessionEvents
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IEventsBroadcastManager
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import timber.log.Timber

class PushEventHandler(
    private val profileEvents: IProfileEvents,
    internal val pinCodeEvents: IPinCodeEvents,
    internal val profileSettingsEvents: IProfileSettingsEvents,
    private val sessionEvents: ISessionEvents,
    private val rxSchedulers: RxSchedulersAbs,
    internal val billingEvents: IBillingEvents,
    private val cacheManager: CacheManager,
    internal val eventsBroadcastManager: IEventsBroadcastManager,
) {

    @SuppressLint("CheckResult")
    fun handlePurchase(purchaseOptions: ArrayList<PurchaseOption>?) {
        // A null list means no options were delivered, so cached data is cleared instead of
        // notifying billing.
        if (purchaseOptions != null) {
            // Wrapping the list in a Single moves the listener calls onto the main-thread
            // scheduler. The empty error handler discards any exception they throw.
            Single.just(purchaseOptions)
                .observeOn(rxSchedulers.mainThreadScheduler)
                .subscribe(
                    {
                        // Both callbacks get the same list, always in this order: updated first,
                        // then loaded.
                        billingEvents.onPurchaseOptionsUpdated(purchaseOptions)
                        billingEvents.onPurchaseOptionsLoaded(purchaseOptions)
                    },
                    { }
                )
        } else {
            cacheManager.clearCache()
        }
    }

    /**
     * An exception type that carries a numeric code.
     */
    internal class PurchasePushException(val code: Int) : Exception()

    /**
     * The handlers below run on io; their outcome is only logged by the objects that follow.
     */
    @SuppressLint("CheckResult")
    fun onProfileUpdated() {
        /**
         * Subscribing starts the profile update stream on io. OnProfileUpdated1 ignores completion
         * and OnProfileUpdated2 logs a failure.
         */
        profileEvents.getProfileUpdate().subscribeOn(rxSchedulers.ioScheduler).subscribe(OnProfileUpdated1, OnProfileUpdated2)
    }

    @SuppressLint("CheckResult")
    fun onProfileDeletedEvent() {
        profileEvents.getProfileRefresh().subscribeOn(rxSchedulers.ioScheduler).subscribe(OnProfileDeletedEvent1, OnProfileDeletedEvent2)
    }

    @SuppressLint("CheckResult")
    fun onProductOfferChanged() {
        // The session refresh stream runs the same way, with errors logged by
        // OnProductOfferChanged2.
        sessionEvents.sessionRefresh.subscribeOn(rxSchedulers.ioScheduler).subscribe(OnProductOfferChanged1, OnProductOfferChanged2)
    }

    /**
     * This completion handler does nothing on purpose, because callers need only the side effects
     * of the refresh.
     */
    private object OnProductOfferChanged1 : Action {
        override fun run() {}
    }

    private object OnProductOfferChanged2 : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Only a fixed message is written to the log; the Throwable's details are not passed
            // to Timber.
            Timber.e("Handling product offer changed event failed")
        }
    }

    private object OnProfileUpdated1 : Action {
        override fun run() {}
    }

    private object OnProfileUpdated2 : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("Handling profile updated event failed")
        }
    }

    private object OnProfileDeletedEvent1 : Action {
        override fun run() {}
    }

    private object OnProfileDeletedEvent2 : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("Handling profile deleted event failed!")
        }
    }
}
