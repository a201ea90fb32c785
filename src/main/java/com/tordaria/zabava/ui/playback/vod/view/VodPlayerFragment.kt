/*
 * Plays one VOD item at a time through VodPlayerGlue. onCreate reads the item id from the activity
 * intent, loadMediaItem fetches its full info, and play picks the first available asset, builds
 * MediaMetaData and prepares the glue. The glue is attached to the activity's PlayerView in
 * onResume and released in onPause. Choosing another asset, retrying after an error and switching
 * episodes all prepare the glue again with new or kept metadata. Player callbacks keep the screen
 * on during playback, show the progress bar while buffering, go to the next episode or close at
 * the end, and pass synced positions to MediaPositionSender.
 */
package com.tordaria.zabava.ui.playback.vod.view

import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.material.datepicker.UtcDates
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.tordaria.zabava.dagger.tv.TvModule
import com.tordaria.zabava.remote.config.IFeatureManager
import com.tordaria.zabava.ui.common.glue.OldBasePlayerGlue
import com.tordaria.zabava.ui.common.glue.vod.VodPlayerGlue
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.mediapositions.MediaPositionSender
import com.tordaria.zabava.ui.playback.AssetSelectorFragment
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.utils.Router
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import javax.inject.Inject
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.getAvailableContentAssets
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

/**
 * VOD player controls. VodPlayerActivity adds it over VodSurfaceFragment, whose PlayerView shows
 * the picture. The media item comes from the activity's MEDIA_ITEM_ID_ARG; only items the user
 * may watch are played, others close the screen.
 */
class VodPlayerFragment : PlaybackSupportFragment(),
    VodPlayerView,
    AssetSelectorFragment.OnAssetSelectedListener,
    PlayerErrorFragment.PlayerErrorCallback,
    OldBasePlayerGlue.PlayerExceptionListener,
    OldBasePlayerGlue.SyncMediaPositionListener,
    PlayerView.PlayerStateChangedListener,
    PlayerView.PlaybackExceptionListener {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var mediaItemInteractor: IMediaItemInteractor

    @Inject
    lateinit var schedulers: RxSchedulersAbs

    @Inject
    lateinit var featureManager: IFeatureManager

    @Inject
    lateinit var mediaPositionSender: MediaPositionSender

    lateinit var playerGlue: VodPlayerGlue

    private var playerView: PlayerView? = null
    private var availableAssets: List<Asset> = emptyList()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because the glue built below receives featureManager, a lateinit
        // field that throws until it is injected.
        UtcDates.n0(this).tvComponent(TvModule()).inject(this)
        super.onCreate(savedInstanceState)
        playerGlue = VodPlayerGlue(requireContext(), this, featureManager).apply {
            host = PlaybackSupportFragmentGlueHost(this@VodPlayerFragment)
            setupControlsRowAndPresenter()
            // Episodes of a serial are switched by loading the neighbour item.
            nextEpisodeHandler = { loadMediaItem(it) }
            prevEpisodeHandler = { loadMediaItem(it) }
        }
        backgroundType = BG_LIGHT
        // -1 is both the default for a missing extra and the sign of no id, so a start without the
        // extra closes the screen.
        val mediaItemId = requireActivity().intent.getIntExtra("MEDIA_ITEM_ID_ARG", -1)
        if (mediaItemId != -1) {
            loadMediaItem(mediaItemId)
        } else {
            Timber.e("No media item id passed to the VOD player")
            close()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The PlayerView is looked up in the whole activity layout. If it is absent, the field
        // stays null and onResume skips attaching.
        playerView = requireActivity().findViewById(R.id.playerView)
    }

    override fun onResume() {
        super.onResume()
        playerView?.let { playerGlue.attachToPlayerView(it, this, this) }
        // After a pause the player was released with the view; the same item is prepared again.
        playerGlue.mediaMetaData?.let { playerGlue.prepareIfNeededAndPlay(it) }
    }

    override fun onPause() {
        // The glue saves the position while the player still plays, so the host pauses it first.
        super.onPause()
        playerGlue.pause()
        playerGlue.releaseGlue()
    }

    override fun onDestroy() {
        // Clearing disposes a load still in flight, so its callbacks do not run after the fragment
        // is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    private fun loadMediaItem(mediaItemId: Int) {
        // Both branches below hide the progress bar before anything else.
        progressBarManager.show()
        disposables.add(
            UtcDates.f1(mediaItemInteractor.getMediaItemFullInfo(mediaItemId), schedulers)
                .subscribe({ fullInfo ->
                    progressBarManager.hide()
                    play(fullInfo)
                }, { ex ->
                    progressBarManager.hide()
                    Timber.e(ex, "media item $mediaItemId")
                    Toasty.error(requireContext(), ex.message).show()
                    // Any load failure closes the player, including one that came from switching
                    // to another episode.
                    close()
                })
        )
    }

    private fun play(fullInfo: MediaItemFullInfo) {
        // Kept in the field for the quality selector. With two assets hasMoreAssets is true; with
        // one it is false.
        availableAssets = getAvailableContentAssets(fullInfo.assets)
        val asset = availableAssets.firstOrNull()
        // An item that may be watched but has no available asset closes the same way.
        if (!fullInfo.isAvailableToWatch || asset == null) {
            Toasty.error(requireContext(), getString(R.string.content_is_not_bought)).show()
            close()
            return
        }
        val metaData = MediaMetaData(
            id = fullInfo.id,
            asset = asset,
            mediaTitle = fullInfo.name,
            mediaSubTitle = fullInfo.originalName,
            artPath = fullInfo.logo,
            hasMoreAssets = availableAssets.size > 1
        )
        // Playback goes on from the position saved at the server, if any.
        val position = fullInfo.mediaPosition?.takeIf { !it.isViewed }?.timepointInMillisec ?: 0L
        // The seek runs in the callback handed to prepareIfNeededAndPlay and is skipped at 0. An
        // unviewed position of 90000 ms seeks to 90000.
        playerGlue.prepareIfNeededAndPlay(metaData) {
            if (position > 0) nonNullPlayer.seekTo(position)
        }
    }

    // region VodPlayerView

    override fun close() {
        // A detached fragment has no activity, and then nothing is finished.
        activity?.finish()
    }

    override fun onClickQualityAction() {
        // Before any item is loaded there is no asset, and the click is ignored.
        val current = playerGlue.mediaMetaData?.asset ?: return
        val selector = AssetSelectorFragment().apply {
            // The assets are copied into an ArrayList, which is Serializable, and paired with the
            // current asset.
            UtcDates.P2(
                this,
                "KEY_ASSETS_LIST" to ArrayList(availableAssets) as Serializable,
                "KEY_SELECTED_ASSET" to current
            )
            // The target fragment is how the selector can reach onAssetSelected on this fragment.
            setTargetFragment(this@VodPlayerFragment, 0)
        }
        router.addGuidedStep(selector)
    }

    // endregion

    override fun onAssetSelected(asset: Asset) {
        // The new asset continues from the position reached with the old one.
        val position = playerGlue.currentPosition
        // The position is read before the glue is prepared again; for example, 65000 from the Int
        // currentPosition becomes 65000L for the seek. Without metadata the choice is dropped.
        val metaData = playerGlue.mediaMetaData?.copy(asset = asset) ?: return
        playerGlue.prepareIfNeededAndPlay(metaData) {
            nonNullPlayer.seekTo(position.toLong())
        }
    }

    override fun onRetry(errorType: ErrorType) {
        // The failed player is idle, so the same item is prepared again.
        playerGlue.mediaMetaData?.let { playerGlue.prepareIfNeededAndPlay(it) }
    }

    /**
     * DRM errors offer no retry here: a toast is shown and the screen closes.
     */
    override fun onDrmError() {
        Toasty.error(requireContext(), getString(R.string.device_unsupported)).show()
        close()
    }

    override fun onUnsupportedContentType() {
        Toasty.error(requireContext(), getString(R.string.device_not_supported_content_type)).show()
        close()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The screen stays on only while play is wanted and the player is buffering or ready.
        // Paused, idle or ended playback clears the flag.
        if (playWhenReady && playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            activity?.window?.addFlags(FLAG_KEEP_SCREEN_ON)
        } else {
            activity?.window?.clearFlags(FLAG_KEEP_SCREEN_ON)
        }
        if (playbackState == Player.STATE_BUFFERING) progressBarManager.show() else progressBarManager.hide()
        if (playbackState == Player.STATE_ENDED) {
            // A serial goes on with its next episode; anything else closes the player.
            if (playerGlue.mediaMetaData?.nextEpisodeId != null) playerGlue.next() else close()
        }
    }

    override fun onSyncPositionChanged(currentPosition: Int) {
        val id = playerGlue.mediaMetaData?.id ?: return
        // Positions are sent only for a loaded item, typed as a media item, with the glue's value
        // passed unchanged.
        mediaPositionSender.sendPosition(MediaPositionRequest(id, ContentType.MEDIA_ITEM, currentPosition))
    }

    override fun onSyncStateChanged(needSync: Boolean) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        Timber.e(error, "media item = ${playerGlue.mediaMetaData}")
        // The error is logged with the current metadata before it is handed to the router together
        // with this fragment.
        router.handlePlayerError(this, error)
    }
}
