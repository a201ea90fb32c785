package com.tordaria.zabava.interactors.content

import io.reactivex.Single

interface IContentAvailabilityInteractor {
    /**
     * @param mediaItemId ID of the mediaItem to check
     */
    fun getMediaItemAvailability(mediaItemId: Int, mediaContextId: Int): Single<AvailabilityInfo>
    /**
     * Channels are checked without a media context, unlike media items.
     */
    fun getAvailabilityInfo(channelId: Int): Single<AvailabilityInfo>
}
