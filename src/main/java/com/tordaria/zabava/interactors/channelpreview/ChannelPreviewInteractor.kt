package com.tordaria.zabava.interactors.channelpreview

import io.reactivex.Single

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedData
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedResponse

/**
 * Interactor which provide business logic related to preview channel.
 *
 * @param remoteApi use to access to network layer
 * */
class ChannelPreviewInteractor(
        private val remoteApi: IRemoteApi
) {
    /**
     * Send data about the watching of a channel preview
     * */
    fun sendChannelPreview(data: ChannelPreviewViewedData): Single<ChannelPreviewViewedResponse> {
        // No retry, mapping or scheduling is applied here, so API errors reach the subscriber
        // unchanged.
        return remoteApi.sendChannelPreviewData(data)
    }

    /**
     * Load how much of the channel preview is left to watch
     * */
    fun loadChannelPreview(channelId: Int): Single<ChannelPreviewDuration> {
        return remoteApi.loadChannelPreview(channelId)
    }

}
