/*
 * Holds the shared state of a channel's demo preview in the TV guide: the channel and EPG data,
 * the allowed preview duration and the count of elapsed timer ticks. The consumers and filters in
 * this package read and write these fields as the timer runs. stopTimerAndResetState ends a
 * preview by reporting leftover ticks before it zeroes the counters.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.ChannelDemoView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedData
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class TvGuideChannelDemoPresenter(
    val channelPreviewInteractor: ChannelPreviewInteractor,
    val rxSchedulers: RxSchedulersAbs
) : BaseMvpPresenter<ChannelDemoView>() {

        override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()
    /**
     * Collects the periodic sync subscriptions, so a single clear disposes them all.
     */
    val disposables3 = CompositeDisposable()
    var channel: Channel? = null
    var epgData: EpgData? = null
    var channelId: Int = 0
    /**
     * Preview time left as reported by the server; tick handling compares tickCount against it.
     */
    var previewDuration = 0
    var previewActive = false
    var tickCount = 0

    fun stopTimerAndResetState() {
        disposables3.clear()
        previewActive = false
        // reports the ticks not yet synced by the periodic updates
        if (tickCount != 0 && channelId != 0) {
            // Sends only the remainder since the last tenth tick. For example, 23 ticks report 3,
            // because ticks 10 and 20 were already synced.
            channelPreviewInteractor.sendChannelPreview(ChannelPreviewViewedData(channelId, tickCount % 10))
                .subscribeOn(Schedulers.io())
                .subscribe(StopPreviewResponseConsumer, StopPreviewErrorLogger)
        }
        // Reset only after the report so the call above uses the old values. Because channelId
        // becomes 0, a second call sends nothing.
        tickCount = 0
        channelId = 0
    }
}
