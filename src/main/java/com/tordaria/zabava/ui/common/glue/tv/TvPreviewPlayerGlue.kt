/*
 * Drives preview playback of a TV channel programme. prepareNewMedia stores the channel and
 * programme, rebuilds the media session, and sets the controls row's duration and position. It
 * then recreates the player with a stream address from getCurrentContentInfo. A programme flagged
 * as current plays the base stream, and any other one gets utcstart and utcend query values built
 * from its start and end times. The channel and epg fields are the shared state every override
 * reads, player events and too-late live seeks route back into prepareNewMedia with the stored
 * pair, and pausing stops the tracker.
 */
package com.tordaria.zabava.ui.common.glue.tv

import android.content.Context
import androidx.leanback.app.PlaybackSupportFragment
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.remote.config.IFeatureManager
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.glue.OldBasePlayerGlue
import com.tordaria.zabava.utils.mediascope.IMediascopeTracker
import com.tordaria.zabava.utils.mediascope.MediascopeTrackerCallback
import java.util.Date
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.player.data.ContentInfo
import timber.log.Timber

class TvPreviewPlayerGlue(
    context: Context,
    fragment: PlaybackSupportFragment,
    private val featureManager: IFeatureManager,
    private val mediaScopeTracker: IMediascopeTracker
) : OldBasePlayerGlue(context, fragment) {

    /**
     * prepareNewMedia sets these only after both arguments pass its null checks, and every other
     * method reads them, so assigning them directly skips the player rebuild.
     */
    var channel: Channel? = null
    var epg: Epg? = null

    override fun getCurrentContentInfo(): ContentInfo {
        val programme = epg;
        val avChannel = channel
        // Both fields must be set first; prepareNewMedia assigns them before calling this, so the
        // throw fires only on a glue that was never prepared.
        if (programme == null || avChannel == null) {
            throw NullPointerException("Cannot create media source uri for null data! Channel: $channel, epg: $epg")
        }
        // The feature flag picks the stream address. Otherwise the first source's url is used, and
        // with no sources the empty string, so the uri may end up as just the query part.
        val baseUri =
            if (featureManager.isFeatureEnabled("use_dash_player")) avChannel.streamUri else avChannel.sources.firstOrNull()?.url
                ?: ""
        val startEpochSecs = UtcDates.F2(programme.startTime)
        val endEpochSecs = UtcDates.F2(programme.endTime)
        // Example: a past programme whose start and end values come out as 1000 and 4600 gives
        // base?utcstart=1000&utcend=4600, while the current programme keeps the base unchanged.
        val uri = if (programme.isCurrentEpg) {
            baseUri
        } else {
            "$baseUri?utcstart=$startEpochSecs&utcend=$endEpochSecs"
        }
        return ContentInfo(uri, "channel", avChannel.id)
    }

    override fun onPause() {
        super.onPause()
        // Tracking stops after the base pause handling; prepareNewMedia starts it again.
        mediaScopeTracker.stopTracking(true)
    }

    override fun getTitle(): CharSequence {
        // Only channel is checked, so with a channel but no epg the title is the empty string.
        if (!hasMedia()) return "n/a"
        val programmeName = epg?.name
        return programmeName ?: ""
    }

    override fun getDescription(): CharSequence {
        if (!hasMedia()) return "n/a"
        val programmeDescription = epg?.description
        return programmeDescription ?: ""
    }

    override fun onPlayerEvent(event: Int) {
        super.onPlayerEvent(event)
        // Re-prepares with the stored pair: a match on a non-idle player only resumes, anything
        // else rebuilds the player, and a null field throws.
        prepareNewMedia(channel, epg)
    }

    override fun seekToPosition(position: Int) {
        val programme = epg
        // Only the current programme is treated as live. Example: with a start of 10:00:00 and
        // position 90000 ms the target is 10:01:30, and if the synced clock is still earlier,
        // playback restarts through onPlayerEvent instead.
        if (programme != null && programme.isCurrentEpg) {
            val millisAfterProgrammeStart = programme.startTime.time
            val nextTimeToSeek = millisAfterProgrammeStart + position
            if (nextTimeToSeek > SyncedTime.currentTime) {
                // a live stream can't be seeked past the current moment, so the source is set again
                onPlayerEvent(1)
            } else {
                super.seekToPosition(position)
            }
        } else {
            super.seekToPosition(position)
        }
    }

    fun isSameMedia(
        channel: Channel?,
        newChannel: Channel?,
        epg: Epg?,
        newEpg: Epg?
    ): Boolean {
        // Compares with ==, that is, with the equals of Channel and Epg, and two nulls match each
        // other.
        return channel == newChannel && epg == newEpg
    }

    /**
     * Ensures that new media data is loaded into the player and sets the appropriate metadata into fragment's UI
     *
     * @param channel live tv channel data
     * @param epg channel programme data
     * @return false when the same media was already prepared and its playback was resumed, true otherwise
     *
     * @throws RuntimeException when data is missing
     * */
    fun prepareNewMedia(channel: Channel?, epg: Epg?): Boolean {
        // With the static switch set nothing is prepared and true is returned, before the
        // arguments are even null-checked.
        if (MainActivity.noPreview) return true
        val newChannel =
            channel ?: throw RuntimeException("Provided metadata is null!")
        val newEpg =
            epg ?: throw RuntimeException("Provided metadata is null!")

        // The same pair only resumes when the player is not idle, so an idle player is rebuilt
        // even for identical media. Tracking is restarted on both paths.
        if (isSameMedia(this.channel, newChannel, this.epg, newEpg) && !isIdle) {
            resumePlayback()
            mediaScopeTracker.startTracking(newChannel.id, MediascopeCallback())
            return false
        }

        // The session is recreated before the fields change, and the fields are assigned before
        // getCurrentContentInfo below reads them.
        releaseMediaSession()
        initMediaSession()
        mediaScopeTracker.startTracking(newChannel.id, MediascopeCallback())

        this.channel = newChannel
        this.epg = newEpg

        // The duration is the end value minus the start value, both from UtcDates.F2, times 1000,
        // with a missing end counting as 0. For example, 5400 minus 1800 gives 3600 and a duration
        // of 3600000.
        controlsRow?.let {
            val fullProgrammeDurationEpochSeconds =
                newEpg.endTime?.let { endTime -> UtcDates.F2(endTime) } ?: 0L
            val progressOffsetEpochSeconds = this.epg?.startTime?.let { startTime -> UtcDates.F2(startTime) } ?: 0L
            val totalTime = fullProgrammeDurationEpochSeconds - progressOffsetEpochSeconds
            Timber.d("Total time = $fullProgrammeDurationEpochSeconds - $progressOffsetEpochSeconds = ${totalTime.toInt()}")
            // The row notifies its progress callback only when the total differs from the stored
            // one.
            it.duration = totalTime * 1000L
        }

        val programmeEpg = this.epg
        when {
            // For the current programme the position is the synced clock value minus the start
            // value, through the same call, times 1000. For example, 2000 minus 1800 gives 200000.
            // Any other programme starts at 0.
            programmeEpg != null -> if (programmeEpg.isCurrentEpg) {
                controlsRow?.let {
                    val currentTimeSecs = UtcDates.F2(Date(SyncedTime.currentTime))
                    val programmeStartSecs = this.epg?.startTime?.let { startTime -> UtcDates.F2(startTime) } ?: 0L
                    val currentOffset = currentTimeSecs - programmeStartSecs
                    Timber.d("Current time = $currentTimeSecs - $programmeStartSecs = ${currentOffset.toInt()}")
                    it.currentPosition = currentOffset * 1000L
                }
            } else {
                controlsRow?.let {
                    it.currentPosition = 0
                }
            }
        }

        // The old player is always released before a new one is created from freshly built content
        // info.
        releasePlayer()

        val contentInfo = getCurrentContentInfo()

        createPlayer(contentInfo)

        // If creation failed, the state, metadata and ready callback are left as they were, yet
        // the method still returns true.
        if (isPlayerCreated) {
            with(nonNullPlayer) {
                loadContent(contentInfo)
                playWhenReady = true
            }

            // Playback starts only once the player reports ready, not right after loadContent.
            readyCallback = {
                startPlayback()
            }

            Timber.d("Live stream params ${nonNullPlayer.uri}, start ${UtcDates.F2(newEpg.startTime)}, end ${UtcDates.F2(newEpg.endTime)}, current ${UtcDates.F2(Date(SyncedTime.currentTime))}")

            setPlaybackState(6)
            onMetadataChanged()
        }
        return true
    }

    override fun hasMedia(): Boolean {
        return channel != null
    }

    override fun releaseGlue() {
        super.releaseGlue()
        UtcDates.z2(mediaScopeTracker, false, 1, null)
    }

    /**
     * Gives the tracker the glue's current playback position as its timestamp and always reports
     * the time as synced.
     */
    inner class MediascopeCallback : MediascopeTrackerCallback {
        override val isTimeSynced: Boolean
            get() = true

        override val timestampMillis: Long
            get() = currentPosition.toLong()
    }
}
