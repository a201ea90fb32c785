/*
 * Handles the server reply after viewed preview time is reported. Once no preview time is left, it
 * stops the presenter's timer and resets its state. If the presenter still holds the same channel,
 * it also switches the view to the locked state.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedResponse

internal class ChannelPreviewSyncConsumer(private val presenter: TvGuideChannelDemoPresenter, private val channelId: Int) : Consumer<ChannelPreviewViewedResponse> {

    override fun accept(response: ChannelPreviewViewedResponse) {
        if (response.previewDuration.left == 0) {
            presenter.stopTimerAndResetState()
            presenter.channel?.run {
                if (id == channelId) {
                    presenter.viewState.stopDemoAndShowLockedViews(this)
                }
            }
        }
    }
}
