/*
 * Drives VOD playback. prepareIfNeededAndPlay stores MediaMetaData, rebuilds the media session and
 * player, and loads the content from getCurrentContentInfo. Once the player is ready it runs
 * startPlayback and the caller's hook. The stored metadata is the shared state behind the title,
 * description, supported actions, episode navigation and the quality action. Episode skips go to
 * the two handler properties, quality clicks go to a VodPlayerView fragment, and pausing reports
 * the position to a fragment that implements SyncMediaPositionListener.
 */
package com.tordaria.zabava.ui.common.glue.vod

import android.content.Context
import android.view.KeyEvent
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DisablePlaybackControlsRow
import com.quadenex.viewrightplayer2.util.AspectRatioMode
import com.tordaria.zabava.remote.config.IFeatureManager
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.glue.OldBasePlayerGlue
import com.tordaria.zabava.ui.common.glue.actions.ChangeQualityAction
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerView
import ru.rt.video.player.data.ContentInfo
import timber.log.Timber

/**
 * Content type passed to every ContentInfo built here.
 */
private const val CONTENT_TYPE_VOD = "media_item"
/**
 * PlayerGlue for VOD content. Responsible for input and playback event management,
 * along with displaying metadata for VOD
 * */
class VodPlayerGlue(
    context: Context,
    fragment: PlaybackSupportFragment,
    private val featureManager: IFeatureManager
) : OldBasePlayerGlue(context, fragment) {

    /**
     * A single instance is reused across items: its quality is updated on each prepare, and it is
     * added only when the item has more assets.
     */
    private val changeQualityAction = ChangeQualityAction(context)

    var mediaMetaData: MediaMetaData? = null
    /**
     * These receive the id chosen by onNextEpisode and onPreviousEpisode, and they do nothing
     * until a caller assigns them.
     */
    var prevEpisodeHandler: (Int) -> Unit = { }
    var nextEpisodeHandler: (Int) -> Unit = { }

    /**
     * ASPECT_RATIO_16_9 is the default handed to getEnum.
     */
    override fun getDefaultAspectRatioMode() = corePreferences.vodPlayerAspectRatio.getEnum(
        AspectRatioMode::class.java, AspectRatioMode.ASPECT_RATIO_16_9
    )

    override fun getSupportedActions(): Long {
        // rewind, play/pause and fast forward
        var baseFlags = 224L
        // For serial items both episode flags are set to true; this method never sets them back to
        // false.
        mediaMetaData?.let {
            if (it.isSerial) {
                // skip to next and skip to previous
                baseFlags += 256 + 16

                nextEpisodeEnabled = true
                prevEpisodeEnabled = true
            }
        }
        return baseFlags
    }

    override fun getCurrentContentInfo(): ContentInfo {
        // Metadata is required; prepareIfNeededAndPlay assigns it before calling this.
        val currentItem = mediaMetaData ?: throw NullPointerException("Cannot create content info for null data!")

        // With the flag set the stream url is used. Otherwise the asset url is used, or the empty
        // string when it is null.
        val mediaUri = if (featureManager.isFeatureEnabled("use_dash_player")) {
            currentItem.asset.streamUrl
        } else {
            currentItem.asset.url ?: ""
        }
        return ContentInfo(mediaUri, CONTENT_TYPE_VOD, currentItem.id, currentItem.asset.id)
    }

    override fun getTitle(): CharSequence {
        if (!hasMedia()) return "n/a"

        val movieTitle = mediaMetaData?.mediaTitle
        return movieTitle ?: ""
    }

    override fun getDescription(): CharSequence {
        if (!hasMedia()) return "n/a"

        val movieInfo = mediaMetaData?.mediaSubTitle
        return movieInfo ?: ""
    }

    override fun onActionClicked(action: Action) {
        super.onActionClicked(action)
        // The base handling runs first, and the quality selection opens only when the hosting
        // fragment is a VodPlayerView.
        if (action is ChangeQualityAction) {
            val fr = playbackFragment
            if (fr is VodPlayerView) {
                fr.onClickQualityAction()
            }
        }
        Timber.d("action clicked")
    }

    override fun onAction(action: Action?, event: KeyEvent?): Boolean {
        val fr = playbackFragment
        val listener = if (fr is OldBasePlayerGlue.SyncMediaPositionListener) fr else null
        // Rewind and fast forward tell a listening fragment that play-when-ready is true before
        // the base class handles the action.
        if (action is DisablePlaybackControlsRow.RewindAction || action is DisablePlaybackControlsRow.FastForwardAction) {
            listener?.onPlayWhenReadyChanged(true)
        }
        return super.onAction(action, event)
    }

    override fun onPause() {
        // The position is saved in whole seconds only while playing (not before the item has loaded).
        // For example, 125400 ms is saved as 125.
        if (isPlayerCreated && nonNullPlayer.playWhenReady) {
            val fr = playbackFragment
            if (fr is OldBasePlayerGlue.SyncMediaPositionListener) {
                fr.onSyncPositionChanged(currentPosition / 1000)
            }
        }
        super.onPause()
    }

    override fun onAspectRatioModeChanged(mode: AspectRatioMode) {
        corePreferences.vodPlayerAspectRatio.putEnum(mode)
    }

    override fun onNextEpisode() {
        // The item's own next id wins, then the static MainActivity value; with neither, nothing
        // happens.
        val metaData = mediaMetaData ?: return
        val nextEpisodeId = metaData.nextEpisodeId
            ?: MainActivity.nextEpNumber
            ?: return
        nextEpisodeHandler(nextEpisodeId)
    }

    override fun onPreviousEpisode() {
        val metaData = mediaMetaData ?: return
        val prevEpisodeId = metaData.prevEpisodeId
            ?: MainActivity.prevEpNumber
            ?: return
        prevEpisodeHandler(prevEpisodeId)
    }

    override fun addDebugInfoAction(adaptor: ArrayObjectAdapter) {
        if (playerView != null) {
            // Without a player view nothing changes. Otherwise the adapter is rebuilt in order:
            // aspect ratio, then the optional quality action, then whatever the base adds.
            adaptor!!.clear()
            adaptor.add(aspectRatioAction)
            mediaMetaData?.let {
                if (it.hasMoreAssets) {
                    adaptor.add(changeQualityAction)
                }
            }
            super.addDebugInfoAction(adaptor)
        }
    }

    override fun onPlayerEvent(event: Int) {
        super.onPlayerEvent(event)
        // Re-runs prepare with the stored metadata: the same item on a non-idle player only
        // resumes, and null metadata throws.
        prepareIfNeededAndPlay(mediaMetaData)
    }

    /**
     * prepareIfNeededAndPlay should take passed object and set playback data
     * */
    fun prepareIfNeededAndPlay(newPlayerData: MediaMetaData?, doAfterPrepare: VodPlayerGlue.() -> Unit = {}) {
        Timber.d("prepareIfNeededAndPlay mediaMetaData = $newPlayerData")
        val movieMetadata =
            newPlayerData ?: throw RuntimeException("Provided metadata is null!")

        // Same media means the same instance, or a stored item whose requireUrl equals the new
        // one's non-null requireUrl. For example, two distinct objects sharing one url count as
        // equal.
        val mediaEquals = mediaMetaData === newPlayerData ||
                (mediaMetaData != null && movieMetadata.requireUrl() != null
                        && movieMetadata.requireUrl() == mediaMetaData?.requireUrl())

        // An idle player is rebuilt even for the same item, and doAfterPrepare is not run on the
        // resume path.
        if (mediaEquals && !isIdle) {
            resumePlayback()
            return
        }

        releaseMediaSession()
        initMediaSession()
        setPlaybackState(2)

        // Assigned before getCurrentContentInfo, which reads this field.
        mediaMetaData = movieMetadata

        val contentInfoData = getCurrentContentInfo()

        if (isPlayerCreated) {
            releasePlayer()
        }

        createPlayer(contentInfoData)

        // Every newly loaded item starts from position 0 and is set to play as soon as it is
        // ready.
        with(nonNullPlayer) {
            seekTo(0L)
            loadContent(contentInfoData)
            playWhenReady = true
        }
        // startPlayback and the caller's hook run only after the player reports ready, with this
        // glue as the hook's receiver.
        readyCallback = {
            startPlayback()
            doAfterPrepare(this)
        }
        changeQualityAction.setQuality(movieMetadata.asset.quality)
        setPlaybackState(6)
        onMetadataChanged()
    }

    /**
     * A false result makes the title and description return n/a.
     */
    override fun hasMedia(): Boolean {
        return mediaMetaData != null
    }
}
