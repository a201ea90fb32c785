/*
 * Runs on each preview timer tick. It counts the tick in the presenter and reports viewed time to
 * the server, and ChannelPreviewSyncConsumer handles the reply.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.google.android.material.datepicker.UtcDates
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedData

internal class PreviewTimerConsumer(private val presenter: TvGuideChannelDemoPresenter, private val channelId: Int) : Consumer<Long> {
    override fun accept(tick: Long?) {
        val tickCount = presenter.tickCount + 1
        presenter.tickCount = tickCount
        // Reports on every tenth tick, and on each tick once the count reaches the preview
        // duration. For example, with previewDuration 25, ticks 10 and 20 send, and so does every
        // tick from 25 on.
        if (tickCount % 10 == 0 ||
            tickCount >= presenter.previewDuration
        ) {
            // The subscription is passed to UtcDates.g together with disposables3, the set that
            // stopTimerAndResetState clears.
            UtcDates.g(
                UtcDates.f1(
                    presenter
                        .channelPreviewInteractor
                        .sendChannelPreview(ChannelPreviewViewedData(channelId, 10)),
                    presenter.rxSchedulers
                ).subscribe(
                    ChannelPreviewSyncConsumer(presenter, channelId),
                    ChannelPreviewSyncErrorLogger
                ),
                presenter.disposables3
            )
        }
    }
}
