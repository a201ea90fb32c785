/*
 * Turns player callbacks into VOD watch start, stop and per-minute status events, sent through
 * AnalyticManager. startVodContent must run first: it builds the one VodContentEvent that every
 * send reuses and stores the offset provider. Until both exist, onPlay, onPause and onRewind do
 * nothing, and onStop only resets. lastAction pairs the events, so repeated plays send one start,
 * and pause, rewind or stop send a stop only after a start. onPlay also starts a timer that
 * reports watchingStatus, which pause and rewind change, and onStop clears all state, so the next
 * item needs a new startVodContent.
 */
package ru.rt.video.app.analytic.helpers

import com.google.android.material.datepicker.UtcDates
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.analytic.events.AnalyticVodContentTypes
import ru.rt.video.app.analytic.events.AnalyticVodVideoFormats
import ru.rt.video.app.analytic.events.AnalyticVodWatchingStatus
import ru.rt.video.app.analytic.events.VodContentEvent
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class MediaPlayerAnalyticsHelper(
    private val analyticManager: AnalyticManager,
    private val schedulers: RxSchedulersAbs
) : MediaPlaybackAnalyticsListener {
    private var offsetProvider: MediaPlaybackOffsetProvider? = null
    private val disposables = CompositeDisposable()
    private var watchingStatus: AnalyticVodWatchingStatus = AnalyticVodWatchingStatus.PAUSE
    /**
     * Holds the last start or stop sent for this item, null before the first, so starts and stops
     * alternate.
     */
    private var lastAction: AnalyticActions? = null
    /**
     * This shared instance is mutated before each send. Only start events copy videoFormat in;
     * stops and status ticks send null.
     */
    private var currentEvent: VodContentEvent? = null
    private var videoFormat: AnalyticVodVideoFormats? = null

    override fun onStop() {
        // Play then stop sends START then STOP. A stop after a pause sends nothing more, because
        // that pair is already closed.
        if (isAnalyticsReady() && lastAction == AnalyticActions.VOD_CONTENT_WATCH_START) {
            analyticManager.sendVodContentEvent(
                AnalyticActions.VOD_CONTENT_WATCH_STOP,
                (currentEvent as VodContentEvent).apply {
                    this.offset = offsetProvider?.getOffset() as Long
                    this.videoFormat = null
                }
            )
            lastAction = AnalyticActions.VOD_CONTENT_WATCH_STOP
        }
        // The reset runs even when analytics were not ready, ending the timer and forgetting the
        // item.
        disposables.clear()
        videoFormat = null
        currentEvent = null
        lastAction = null
        offsetProvider = null
    }

    /**
     * The status timer is not cleared here, so the minute reports continue with PAUSE until onPlay
     * or stopStatusTimer.
     */
    override fun onPause() {
        if (isAnalyticsReady()) {
            if (lastAction == AnalyticActions.VOD_CONTENT_WATCH_START) {
                analyticManager.sendVodContentEvent(
                    AnalyticActions.VOD_CONTENT_WATCH_STOP,
                    (currentEvent as VodContentEvent).apply {
                        this.offset = offsetProvider?.getOffset() as Long
                        this.videoFormat = null
                    }
                )
                lastAction = AnalyticActions.VOD_CONTENT_WATCH_STOP
            }
            watchingStatus = AnalyticVodWatchingStatus.PAUSE
        }
    }

    /**
     * Cancels only the timer; the item, watchingStatus and lastAction stay, unlike in onStop.
     */
    override fun stopStatusTimer() {
        disposables.clear()
    }

    override fun onPlay() {
        if (isAnalyticsReady()) {
            if (lastAction != AnalyticActions.VOD_CONTENT_WATCH_START) {
                analyticManager.sendVodContentEvent(
                    AnalyticActions.VOD_CONTENT_WATCH_START,
                    (currentEvent as VodContentEvent).apply {
                        this.offset = offsetProvider?.getOffset() as Long
                        this.videoFormat = this@MediaPlayerAnalyticsHelper.videoFormat
                    }
                )
                lastAction = AnalyticActions.VOD_CONTENT_WATCH_START
            }
            watchingStatus = AnalyticVodWatchingStatus.WATCHING
            // Clearing first keeps a single timer and restarts its one-minute countdown on each
            // play.
            disposables.clear()
            // Reports the current watching status once a minute
            disposables.add(
                Observable.interval(1, TimeUnit.MINUTES, schedulers.io()).subscribe(
                    Consumer<Long> {
                        // Locals give the null check and the use the same values; a tick that runs
                        // after onStop finds null and sends nothing.
                        val event = currentEvent
                        val provider = offsetProvider
                        if (event != null && provider != null) {
                            analyticManager.sendVodContentEvent(
                                AnalyticActions.VOD_CONTENT_WATCH_STATUS,
                                event.apply {
                                    this.status = watchingStatus
                                    this.offset = provider.getOffset()
                                    this.videoFormat = null
                                }
                            )
                        }
                    },
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
            )
        }
    }

    override fun onRewind() {
        if (isAnalyticsReady()) {
            // A rewind while watching closes the start, so the next onPlay sends a fresh start at
            // the new offset.
            if (lastAction == AnalyticActions.VOD_CONTENT_WATCH_START) {
                analyticManager.sendVodContentEvent(
                    AnalyticActions.VOD_CONTENT_WATCH_STOP,
                    (currentEvent as VodContentEvent).apply {
                        this.offset = offsetProvider?.getOffset() as Long
                        this.videoFormat = null
                    }
                )
                lastAction = AnalyticActions.VOD_CONTENT_WATCH_STOP
            }
            watchingStatus = AnalyticVodWatchingStatus.REWIND
        }
    }

    private fun isAnalyticsReady() = currentEvent != null && offsetProvider != null

    /**
     * Resets lastAction so the next onPlay sends a start; any running timer and watchingStatus
     * carry over.
     */
    fun startVodContent(
        offsetProvider: MediaPlaybackOffsetProvider,
        info: MediaItemFullInfo,
        asset: Asset,
        isTrailer: Boolean,
        season: Int
    ) {
        videoFormat = UtcDates.V0(asset)
        this.offsetProvider = offsetProvider
        this.lastAction = null
        this.currentEvent = VodContentEvent(
            label = info.name,
            vodId = info.id,
            contentType = when {
                isTrailer -> AnalyticVodContentTypes.TRAILER
                info.isEpisodeAndHasParentId() -> AnalyticVodContentTypes.TV_SHOW
                else -> AnalyticVodContentTypes.MOVIE
            },
            videoFormat = videoFormat,
            mainGenre = info.genres.firstOrNull()?.let { it.id to it.name },
            season = season,
            episode = info.createEpisode().orderNumber,
            usageModel = info.usageModel
        )
    }
}
