/*
 * Tracks TV playback and reports it to AnalyticManager as watch-start and watch-stop events, plus
 * a status event every minute. setPlaybackSource stores the offset and live providers with the
 * channel, programme and genre, and on a channel change it closes the old session and starts a new
 * one. lastAction keeps start and stop alternating, so repeated play or pause calls send nothing.
 * The minute timer is held in disposables and replaced on each new start. No event is sent when
 * released is set or when media data or the offset provider is missing.
 */
package ru.rt.video.app.analytic.helpers

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.analytic.events.AnalyticTvWatchingType
import ru.rt.video.app.analytic.events.AnalyticVodWatchingStatus
import ru.rt.video.app.analytic.events.TvContentEvent
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class TvPlayerAnalyticsHelper(
    private val analyticManager: AnalyticManager,
    private val schedulers: RxSchedulersAbs
) : MediaPlaybackAnalyticsListener {

    private var offsetProvider: MediaPlaybackOffsetProvider? = null
    private var liveProvider: MediaPlaybackLiveProvider? = null
    private var mediaData: MediaData? = null
    /**
     * Starts as a stop, so a pause before any play sends no stop event.
     */
    private var lastAction: AnalyticActions? = AnalyticActions.TV_CONTENT_WATCH_STOP
    private var watchingStatus: AnalyticVodWatchingStatus =
        AnalyticVodWatchingStatus.PAUSE
    /**
     * When true, the next ready onPlay restores the watching state without sending a start event
     * or starting the timer.
     */
    private var resumePending = false
    internal var released = false
    private val disposables = CompositeDisposable()

    fun setPlaybackSource(
        offsetProvider: MediaPlaybackOffsetProvider,
        liveProvider: MediaPlaybackLiveProvider,
        channel: Channel,
        epg: Epg,
        epgGenre: EpgGenre?
    ) {
        // This is compared before mediaData is replaced, so a first call with null mediaData
        // counts as a change. Inside apply, the stop is only sent when old data existed.
        val channelChanged = this.mediaData?.channel != channel
        mediaData?.apply {
            if (channelChanged) stopWatching(AnalyticVodWatchingStatus.PAUSE)
        }
        this.offsetProvider = offsetProvider
        this.liveProvider = liveProvider
        this.mediaData = MediaData(channel, epg, epgGenre)
        if (channelChanged) {
            // Cleared so that a start left over from the previous channel does not make onPlay
            // return early.
            lastAction = null
            onPlay()
        }
    }

    override fun onPlay() {
        if (released) return
        if (!isPlaybackReady()) return
        if (resumePending) {
            resumePending = false
            lastAction = AnalyticActions.TV_CONTENT_WATCH_START
            watchingStatus = AnalyticVodWatchingStatus.WATCHING
            return
        }
        if (lastAction == AnalyticActions.TV_CONTENT_WATCH_START) return

        analyticManager.sendTvContentEvent(AnalyticActions.TV_CONTENT_WATCH_START, createEvent(mediaData!!))
        lastAction = AnalyticActions.TV_CONTENT_WATCH_START
        watchingStatus = AnalyticVodWatchingStatus.WATCHING

        // onPause and onRewind leave the timer running, so clearing here keeps a single interval.
        // For example, play, pause, play gives one timer, not two.
        disposables.clear()
        disposables.add(Observable.interval(1, TimeUnit.MINUTES, Schedulers.computation())
            .filter { isPlaybackReady() }
            .observeOn(schedulers.main())
            .map {
                val event = createEvent(mediaData!!)
                // Status reflects the last transition. It is WATCHING after a start, or PAUSE or
                // REWIND from stopWatching while the timer keeps ticking.
                event.status = watchingStatus
                event
            }
            .subscribe { event ->
                analyticManager.send(
                    analyticManager.eventHelper.createTvContentStatusEvent(
                        AnalyticActions.TV_CONTENT_WATCH_STATUS, event
                    )
                )
            })
    }

    override fun onRewind() {
        stopWatching(AnalyticVodWatchingStatus.REWIND)
    }

    override fun stopStatusTimer() {
        disposables.clear()
        stopWatching(AnalyticVodWatchingStatus.PAUSE)
    }

    /**
     * Does not touch released or liveProvider. With mediaData null, later events are dropped until
     * setPlaybackSource is called again.
     */
    override fun onStop() {
        disposables.clear()
        lastAction = null
        mediaData = null
        offsetProvider = null
    }

    override fun onPause() {
        stopWatching(AnalyticVodWatchingStatus.PAUSE)
    }

    private fun createEvent(mediaData: MediaData): TvContentEvent {
        val (channel, epg, epgGenre) = mediaData
        // A blocked channel is always DEMO. Otherwise, a current programme is LIVE only if
        // liveProvider reports live, and every other case is ARCHIVE.
        val tvType = when {
            channel.isBlocked -> AnalyticTvWatchingType.DEMO
            epg.isCurrentEpg -> {
                if (liveProvider?.isLive() == true) AnalyticTvWatchingType.LIVE
                else AnalyticTvWatchingType.ARCHIVE
            }
            else -> AnalyticTvWatchingType.ARCHIVE
        }
        // An offset is sent only for archive viewing; LIVE and DEMO events get null.
        val offset = if (tvType == AnalyticTvWatchingType.ARCHIVE) offsetProvider?.getOffset() else null
        return TvContentEvent(
            "${epg.name}, ${epg.id}",
            tvType,
            epg.startTime.time,
            offset,
            epg.id,
            epg.channelId,
            channel.name,
            epgGenre?.name,
            channel.usageModel
        )
    }

    private fun isPlaybackReady() = mediaData != null && offsetProvider != null

    internal fun stopWatching(status: AnalyticVodWatchingStatus) {
        if (released) return
        if (!isPlaybackReady()) return
        // A null lastAction, after a channel change or onStop, still lets a stop through.
        if (lastAction == AnalyticActions.TV_CONTENT_WATCH_STOP) return
        analyticManager.sendTvContentEvent(AnalyticActions.TV_CONTENT_WATCH_STOP, createEvent(mediaData!!))
        lastAction = AnalyticActions.TV_CONTENT_WATCH_STOP
        watchingStatus = status
    }

    data class MediaData(val channel: Channel, val epg: Epg, val epgGenre: EpgGenre?)
}
