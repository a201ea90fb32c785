/*
 * Asks the remote API whether a media item or a channel is available, and keeps polling while the
 * server returns a check timeout. Both public methods route to checkAvailability, which picks the
 * content type string and resolves to Available or PurchaseError.
 */
package com.tordaria.zabava.interactors.content

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.rt.video.app.api.IRemoteApi

class ContentAvailabilityInteractor(
        private val remoteApi: IRemoteApi
) : IContentAvailabilityInteractor {

    override fun getMediaItemAvailability(mediaItemId: Int, mediaContextId: Int): Single<AvailabilityInfo> {
        return checkAvailability(true, mediaItemId, mediaContextId)
    }

    override fun getAvailabilityInfo(channelId: Int): Single<AvailabilityInfo> {
        return checkAvailability(false, channelId, null)
    }

    /**
     * Recursive: each response that carries purchaseCheckTimeout schedules a fresh request after
     * that many seconds, so the chain ends only when a response lacks the timeout. For example, a
     * timeout of 5 followed by a response with none gives one retry after 5 seconds.
     */
    fun checkAvailability(isMediaItem: Boolean, objectId: Int, mediaContextId: Int?): Single<AvailabilityInfo> {
        return remoteApi.contentAvailability(if (isMediaItem) "media_item" else "channel", objectId, mediaContextId)
                .flatMap {
                    val secondsDelay = it.purchaseCheckTimeout?.toLong()
                    if (secondsDelay != null) {
                        // A check timeout was returned: ask again once it has passed
                        checkAvailability(isMediaItem, objectId, mediaContextId)
                                .delaySubscription(Observable.timer(secondsDelay, TimeUnit.SECONDS, Schedulers.io()))
                    } else {
                        // isPurchased alone decides the result, and false becomes PurchaseError as
                        // a normal value rather than an error signal.
                        return@flatMap Single.just(if (it.isPurchased) AvailabilityInfo.Available() else AvailabilityInfo.PurchaseError())
                    }
                }
    }
}
