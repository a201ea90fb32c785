/*
 * Leanback playback glue that binds the video service, prepares a karaoke item's stream and
 * rebuilds the secondary actions. prepareIfNeededAndPlay is the entry point. When no service is
 * bound yet, it starts and binds VideoService and continues in prepareNewMedia once connected;
 * otherwise it calls prepareNewMedia directly. prepareNewMedia either resumes matching content or
 * stores the new metadata, queues pendingAction to rebuild the action row, and then prepares and
 * attaches the player. mediaMetaData also decides hasMedia, the title and the description.
 */
package com.tordaria.zabava.ui.playback.karaoke.view

import android.content.Context
import android.content.Intent
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import com.tordaria.zabava.remote.config.IFeatureManager
import com.tordaria.zabava.tv.BuildConfig
import com.tordaria.zabava.ui.common.glue.AUTO
import com.tordaria.zabava.ui.common.glue.BasePlayerGlue
import com.tordaria.zabava.ui.common.glue.actions.ChangeQualityAction
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerView
import com.tordaria.zabava.utils.CorePreferences
import ru.rt.video.player.data.ContentInfo
import ru.rt.video.player.service.AttachParams
import ru.rt.video.player.service.IVideoService
import ru.rt.video.player.service.PlayerUiMode
import ru.rt.video.player.service.PrepareParams
import ru.rt.video.player.service.VideoService
import ru.rt.video.player.service.Connection
import ru.rt.video.vod.tv.R
import timber.log.Timber

class KaraokePlayerGlue(
        context: Context,
        fragment: PlaybackSupportFragment,
        callback: BasePlayerGlue.Callback,
        preferences: CorePreferences,
        private val featureManager: IFeatureManager
) : BasePlayerGlue(context, fragment, callback, preferences) {
    /**
     * One shared instance. It is added to the secondary actions only for multi-asset items, and
     * its quality is updated on every new prepare.
     */
    val changeQualityAction: ChangeQualityAction = ChangeQualityAction(context)
    /**
     * The current item. While it is null, hasMedia is false and the title and description show the
     * NA string.
     */
    internal var mediaMetaData: MediaMetaData? = null

    override fun onActionClicked(action: Action) {
        super.onActionClicked(action)
        // Only a VodPlayerView host is told about the quality click; any other fragment ignores it
        // here.
        if (action is ChangeQualityAction) {
            val fragment = this.playbackFragment
            if (fragment is VodPlayerView) fragment.onClickQualityAction()
        }
        Timber.d("action clicked")
    }

    /**
     * Shows the controls overlay when they may be used, and hides it otherwise.
     */
    fun setControlsEnabled(enabled: Boolean) {
        if (enabled) playbackFragment.showControlsOverlay(true) else playbackFragment.hideControlsOverlay(false)
    }

    override fun onHostStop() {
        super.onHostStop()
    }

    override fun play(speed: Int) {
        // The speed is ignored. Play always goes through preparation, which resumes rather than
        // re-prepares when the content matches, and it throws if no metadata has been set yet.
        prepareIfNeededAndPlay(mediaMetaData)
    }

    override fun getDescription(): CharSequence {
        return if (hasMedia()) mediaMetaData?.mediaSubTitle ?: "" else context.getString(R.string.NA)
    }

    override fun getTitle(): CharSequence {
        return if (hasMedia()) mediaMetaData?.mediaTitle ?: "" else context.getString(R.string.NA)
    }

    override fun hasMedia(): Boolean {
        return mediaMetaData != null
    }

    fun prepareNewMedia(videoService: IVideoService, mediaData: MediaMetaData, doAfterPrepare: KaraokePlayerGlue.() -> Unit) {
        val currentMediaMetaData = mediaMetaData
        // The service must already hold content. A match, either by the same object or by an equal
        // ContentInfo (url, type, id and asset id), resumes playback, so a fresh metadata object
        // for the same asset does not trigger another prepare.
        val currentContentInfo = this.videoService?.contentInfo
        // The same content is already prepared, so playback is only resumed
        if (currentContentInfo != null
                && (currentMediaMetaData === mediaData
                || currentMediaMetaData != null && mediaData.getContentInfo() == currentContentInfo)) {
            this.videoService?.controller?.play()
        } else {
            mediaMetaData = mediaData
            // Deferred work that rebuilds the secondary actions (the play controls stay). The quality action is added only
            // for items with several assets, and the debug action only in debug builds.
            // doAfterPrepare runs last.
            pendingAction = {
                val adapter = controlsRow?.secondaryActionsAdapter as ArrayObjectAdapter
                if (this.videoService != null) {
                    adapter.clear()
                    adapter.add(aspectRatioAction)
                    if (mediaMetaData?.hasMoreAssets ?: false) {
                        adapter.add(changeQualityAction)
                    }
                    if (BuildConfig.DEBUG) {
                        adapter.add(debugInfoAction)
                    }
                }
                updateProgress()
                onStateChanged()
                onMetadataChanged()
                doAfterPrepare()
            }
            // Prepares at automatic bitrate. The returned controller and the attached view are
            // then handed to the base glue together by attachToPlayerView.
            val videoController = videoService.prepare(mediaData.getContentInfo(), PrepareParams(bitrate = AUTO()))
            val view = videoService.attach(AttachParams(callback.playerViewContainer, PlayerUiMode.NONE))
            attachToPlayerView(videoController, view)
            // The action shows the chosen asset's quality even when the item has one asset and the
            // action is not in the adapter.
            changeQualityAction.setQuality(mediaData.asset.quality)
        }
    }

    fun MediaMetaData.getContentInfo(): ContentInfo {
        // The feature flag chooses the DASH stream URL; otherwise the plain url is used, or an
        // empty string when it is null. Because prepareNewMedia compares this result with the
        // service's ContentInfo, flipping the flag between two calls changes the url, and the same
        // item is prepared again instead of resumed.
        val url = if (featureManager.isFeatureEnabled("use_dash_player")) {
            asset.streamUrl
        } else {
            asset.url ?: ""
        }
        return ContentInfo(url, "media_item", id, asset.id)
    }

    fun prepareIfNeededAndPlay(mediaData: MediaMetaData?, doAfterPrepare: KaraokePlayerGlue.() -> Unit = EmptyGlueCallback) {
        Timber.d("prepareIfNeededAndPlay mediaMetaData = $mediaData")
        // A null argument is treated as a caller error and throws instead of silently doing
        // nothing.
        if (mediaData == null) {
            throw RuntimeException("Provided metadata is null!")
        }

        val videoService = this.videoService
        if (videoService == null) {
            // Stored before binding, so hasMedia, the title and the controls row can use it while
            // the connection is still pending.
            mediaMetaData = mediaData
            setupControlsRowAndPresenter()
            val activity = playbackFragment.requireActivity()
            // Starting the service as well as binding it keeps it running independently of this
            // binding, and BIND_AUTO_CREATE creates it if it is not running.
            activity.startService(Intent(activity, VideoService::class.java))
            activity.bindService(Intent(activity, VideoService::class.java),
                    Connection(activity) { service ->
                        this.videoService = service
                        prepareNewMedia(service, mediaData, doAfterPrepare)
                    }, Context.BIND_AUTO_CREATE)
        } else {
            prepareNewMedia(videoService, mediaData, doAfterPrepare)
        }
    }
}
