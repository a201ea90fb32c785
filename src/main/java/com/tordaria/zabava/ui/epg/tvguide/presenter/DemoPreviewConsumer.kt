/*
 * Applies the preview time the server reports as left for a channel. It stores that time in the
 * presenter, then either starts the live demo or locks the channel when nothing is left.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration

internal class DemoPreviewConsumer(private val presenter: TvGuideChannelDemoPresenter, private val channelId: Int) : Consumer<ChannelPreviewDuration> {
    override fun accept(response: ChannelPreviewDuration) {
        presenter.previewDuration = response.left
        // Reset so that PreviewTimerConsumer counts ticks from the start of this preview.
        presenter.tickCount = 0
        if (response.left != 0) {
            presenter.channel?.let { channel ->
                presenter.epgData?.run {
                    val epg = epg
                    if (epg != null) {
                        val epgGenre = epgGenre
                        // Playback needs the presenter to still hold the requested channel and the
                        // programme to be current; a null channel, EPG data or entry skips it
                        // silently.
                        if (channel.id == channelId &&
                            epg.isCurrentEpg
                        ) {
                            presenter.viewState.playLiveDemo(channel, epg, epgGenre)
                        }
                    }
                }
            }
        } else {
            presenter.channel?.run {
                if (id == channelId) {
                    presenter.viewState.stopDemoAndShowLockedViews(this)
                }
            }
        }
    }
}
