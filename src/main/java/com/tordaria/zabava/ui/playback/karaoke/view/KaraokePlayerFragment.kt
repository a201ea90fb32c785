/*
 * Plays a karaoke item on a Leanback playback fragment, drawing the video inside the view of a
 * second fragment tagged "KaraokeVideoFragment". The presenter hands over the item and its
 * metadata through updateKaraokeItemInfo, and KaraokePlayerGlue prepares and plays it.
 * attachPlayer registers listeners that drive the loading spinner, the keep-screen-on flag,
 * closing the activity and the SQM analytic tracker. The tracker calls back into this fragment
 * only between onStart and onStop, and those callbacks send HLS start, status and stop events.
 * Errors go to a toast, the router's error screen or the player error fragment, and the retry and
 * close callbacks from those screens come back here.
 */
package com.tordaria.zabava.ui.playback.karaoke.view

import com.google.android.material.datepicker.UtcDates
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.PlaybackControlsRow

import com.evernote.android.state.State
import com.quadenex.viewrightplayer2.util.ConnectionException
import com.quadenex.viewrightplayer2.util.PlayerException
import com.tordaria.zabava.remote.config.IFeatureManager
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.glue.BasePlayerGlue
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpPlaybackFragment
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.playback.AssetSelectorFragment
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.ui.playback.karaoke.presenter.KaraokePlayerPresenter
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.widgets.ContentLoadingProgressBar

import javax.inject.Inject

import moxy.presenter.InjectPresenter

import ru.rt.video.app.analytic.utils.SQMPlayerAnalyticHelper
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.player.controller.IPlaybackExceptionListener
import ru.rt.video.player.controller.IPlayerStateChangedListener
import ru.rt.video.player.controller.IWinkPlayerController
import ru.rt.video.player.controller.PlaybackState
import ru.rt.video.player.mediator.IWinkPlayerViewMediator
import ru.rt.video.player.util.HlsAnalyticEventListener
import ru.rt.video.player.util.SQMPlayerAnalyticTracker

import timber.log.Timber
import ru.rt.video.app.utils.extensions.makeGone

class KaraokePlayerFragment : MvpPlaybackFragment(), IKaraokePlayerView, BasePlayerGlue.Callback,
    AssetSelectorFragment.OnAssetSelectedListener, PlayerErrorFragment.PlayerErrorCallback,
    GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback,
    BackButtonPressedListener, HlsAnalyticEventListener {

    /**
     * The presenter has both annotations. Moxy's binder returns this injected instance from
     * providePresenter instead of building a new one, so the field must be injected before any
     * presenter binding happens.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: KaraokePlayerPresenter

    @State
    var sqmPlayerAnalyticTracker = SQMPlayerAnalyticTracker()

    @Inject
    lateinit var router: Router

    @Inject
    internal lateinit var featureManager: IFeatureManager

    @Inject
    internal lateinit var corePreferences: CorePreferences

    @Inject
    internal lateinit var sqmPlayerAnalyticHelper: SQMPlayerAnalyticHelper

    /**
     * The glue is created in onCreate, and every playback call in this class goes through it.
     */
    private lateinit var playerGlue: KaraokePlayerGlue
    private lateinit var progressBar: ProgressBar
    /**
     * This spinner belongs to the video fragment's view and is looked up in onViewCreated. It is
     * not the progressBar this class adds itself.
     */
    private lateinit var playerProgressBar: ContentLoadingProgressBar

    /**
     * Finds the sibling fragment tagged "KaraokeVideoFragment". Its view holds the player
     * container and the player spinner.
     */
    private val videoSurfaceLazy = UtcDates.o1 {
        requireFragmentManager().findFragmentByTag("KaraokeVideoFragment")
    }
    private val videoSurfaceFragment: Fragment?
        get() = videoSurfaceLazy.value

    /**
     * Closing the error screen ends the activity whatever deepLinkOpened says.
     */
    override fun onClosed(deepLinkOpened: Boolean) {
        requireActivity().finish()
    }

    /**
     * Any action chosen on the multiple-actions screen ends the activity, whatever its index.
     */
    override fun onActionSelected(index: Long) {
        requireActivity().finish()
    }

    /**
     * Each state change goes through two passes. The first updates the analytic tracker and the
     * second updates the UI.
     */
    override fun attachPlayer(itemInfo: IWinkPlayerController, eventListeners: IWinkPlayerViewMediator) {
        itemInfo.listeners.playerStateListeners += object : IPlayerStateChangedListener {
            override fun onPlaybackStateChanged(playbackState: PlaybackState) {
                val tracker = sqmPlayerAnalyticTracker
                // Feed the SQM tracker: count bufferings, report start, resume after buffering and end
                when (playbackState.state) {
                    // Every BUFFERING adds to playCount and resets playStartMillis. For example,
                    // two buffering phases before the first READY leave playCount at 2, and then a
                    // single onPlaybackStarted is sent.
                    PlaybackState.State.BUFFERING -> {
                        tracker.playCount++
                        tracker.playStartMillis = System.currentTimeMillis()
                        tracker.state = PlaybackState.State.BUFFERING
                    }
                    PlaybackState.State.READY -> {
                        // The first READY reports a start. A later READY reports a resume only
                        // when the state before it was BUFFERING, so going from paused back to
                        // ready without buffering sends nothing.
                        if (!tracker.started) {
                            tracker.started = true
                            tracker.state = null
                            tracker.listener?.onPlaybackStarted()
                        } else if (tracker.state == PlaybackState.State.BUFFERING) {
                            tracker.listener?.onPlaybackResumed()
                            tracker.state = null
                        }
                    }
                    PlaybackState.State.ENDED -> {
                        // ENDED is only recorded when a listener is attached. Recording it makes
                        // onDestroy skip a second stop event.
                        if (tracker.listener != null) {
                            tracker.listener?.onPlaybackPaused()
                            tracker.state = PlaybackState.State.ENDED
                        }
                    }
                    else -> {
                    }
                }
                when (playbackState.state) {
                    PlaybackState.State.BUFFERING -> {
                        playerProgressBar.show()
                    }
                    PlaybackState.State.READY -> {
                        playerProgressBar.hide()
                        // The screen is kept on only while playWhenReady is set. A ready but
                        // paused player lets the screen sleep.
                        if (playbackState.playWhenReady) {
                            requireActivity().window.addFlags(FLAG_KEEP_SCREEN_ON)
                        } else {
                            requireActivity().window.clearFlags(FLAG_KEEP_SCREEN_ON)
                        }
                    }
                    PlaybackState.State.ENDED -> {
                        requireActivity().window.clearFlags(FLAG_KEEP_SCREEN_ON)
                        // Reaching the end of the track closes the whole activity.
                        requireActivity().finish()
                    }
                    PlaybackState.State.IDLE -> {
                        requireActivity().window.clearFlags(FLAG_KEEP_SCREEN_ON)
                    }
                }
            }
        }
        itemInfo.listeners.playbackExceptionListeners += object : IPlaybackExceptionListener {
            override fun onPlaybackException(throwable: PlayerException) {
                Timber.e(throwable, "karaokeItem = ${presenter.karaokeItem}")
                // A ConnectionException leads to the router's generic error screen. Any other
                // PlayerException opens the player error fragment, whose retry comes back to
                // onRetry. Both calls go through the presenter's viewState rather than straight to
                // this view.
                if (throwable is ConnectionException) presenter.viewState.showError() else presenter.viewState.showPlayerErrorFragment(throwable)
            }
        }
    }

    override fun onRetry(errorType: ErrorType) {
        // Retrying needs content info on the video service. Without it a toast with error_uri is
        // shown instead. The spinner is hidden in both cases.
        if (playerGlue.videoService?.contentInfo != null) {
            playerGlue.videoService?.controller?.retry()
        } else {
            showError(R.string.error_uri)
        }
        playerProgressBar.hide()
    }

    override fun onAssetSelected(asset: Asset) {
        // The position is read before the metadata is swapped. After the new asset is prepared,
        // the player seeks to this spot, so changing the asset keeps the playback position.
        val currentPosition = playerGlue.currentPosition
        val newMediaMetaData = playerGlue.mediaMetaData?.copy(asset = asset)
        playerGlue.prepareIfNeededAndPlay(mediaData = newMediaMetaData) {
            videoService?.controller?.seekTo(currentPosition.toLong())
        }
    }

    override fun onPlaybackResumed() {
        // Sends the play count, the elapsed seconds taken from the tracker, and the glue's master
        // playlist and stream URLs.
        sqmPlayerAnalyticHelper.sendHlsStatus(
            sqmPlayerAnalyticTracker.playCount,
            sqmPlayerAnalyticTracker.takeElapsedSeconds(),
            playerGlue.getMasterPlaylist(),
            playerGlue.getStreamUrl())
    }

    override fun onPlaybackPaused() {
        sqmPlayerAnalyticHelper.sendHlsStop(
            sqmPlayerAnalyticTracker.playCount,
            playerGlue.getMasterPlaylist(),
            playerGlue.getStreamUrl())
    }

    override fun onPlaybackStarted() {
        sqmPlayerAnalyticHelper.sendHlsStart(
            playerGlue.getMasterPlaylist(),
            playerGlue.getStreamUrl())
    }

    override fun close() {
        requireActivity().finish()
    }

    /**
     * Back always finishes the activity and reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().finish()
        return true
    }

    override val playerViewContainer: ViewGroup
        get() = videoSurfaceFragment!!.view!!.findViewById<FrameLayout>(R.id.playerContainer)!!

    override fun showError(errorResId: Int) {
        Toasty.makeText(requireContext(), getString(errorResId)).show()
    }

    override fun showError() {
        router.showError()
    }

    override fun showPlayerErrorFragment(error: PlayerException) {
        router.showPlayerErrorFragment(this, error, ErrorType.DEFAULT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, because providePresenter in the presenter binder
        // reads the lateinit presenter field, which must already be set.
        UtcDates.n0(this).inject(this)
        super.onCreate(savedInstanceState)

        playerGlue = KaraokePlayerGlue(
            requireContext(),
            this,
            this,
            corePreferences,
            featureManager
        )
        // The fragment hosts the glue, so the glue can put its controls row into this fragment.
        playerGlue.host = PlaybackSupportFragmentGlueHost(this)
        backgroundType = PlaybackSupportFragment.BG_NONE
        val presenterSelector = ClassPresenterSelector().apply {
            // The presenter for the controls row comes from the glue, so the row's look is set
            // there and not in this class.
            addClassPresenter(
                PlaybackControlsRow::class.java,
                playerGlue.setupControlsRowAndPresenter()
            )
        }
        adapter = ArrayObjectAdapter(presenterSelector)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The extra spinner goes in at index 1, just above the first child, and starts out gone.
        val root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        progressBar = ProgressBar(requireContext()).apply {
            val progressSize = resources.getDimensionPixelSize(R.dimen.default_progress_size)
            layoutParams = FrameLayout.LayoutParams(progressSize, progressSize).apply {
                gravity = Gravity.CENTER
            }
            makeGone()
        }
        root.addView(progressBar, 1)
        return root
    }

    override fun onDestroy() {
        // Sends the HLS stop before the video service is released, unless end of track already sent it.
        if (sqmPlayerAnalyticTracker.state != PlaybackState.State.ENDED) {
            onPlaybackPaused()
        }
        super.onDestroy()
        // The video service is released only after super.onDestroy.
        playerGlue.videoService?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resuming plays the current metadata again, but only if the glue already has media, so
        // resuming before any item has loaded does nothing.
        if (playerGlue.hasMedia()) {
            playerGlue.prepareIfNeededAndPlay(playerGlue.mediaMetaData)
        }

        showControlsOverlay(true)
    }

    override fun onStart() {
        super.onStart()
        // The tracker reports to this fragment only while it is started. State changes between
        // onStop and onStart still update its counters, but no HLS events are sent.
        sqmPlayerAnalyticTracker.listener = this
    }

    override fun onStop() {
        sqmPlayerAnalyticTracker.listener = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This needs the video fragment's view to exist by now, otherwise the !! throws.
        playerProgressBar = videoSurfaceFragment?.view!!.findViewById<ContentLoadingProgressBar>(R.id.progress_bar)!!
        videoSurfaceFragment?.view!!.findViewById<TextView>(R.id.ageRating)!!.makeGone()
        // The controls dock stays hidden until updateKaraokeItemInfo shows it. Controls are
        // enabled only when media is loaded and playing.
        view?.findViewById<View>(R.id.playback_controls_dock)?.visibility = View.GONE
        val canShowControls = playerGlue.hasMedia() && playerGlue.isPlayerPlaying()
        playerGlue.setControlsEnabled(canShowControls)
        view?.findViewById<View>(R.id.playback_fragment_background)
            ?.setBackgroundResource(R.drawable.bottom_transparent_to_black_gradient)
    }

    override fun releasePlaybackViews() {
        // Intentionally empty.
    }

    override fun updateKaraokeItemInfo(karaokeItem: KaraokeItem, currentMetaData: MediaMetaData) {
        // The spinner is shown first and then hidden when the player reaches READY.
        playerProgressBar.show()
        view?.findViewById<View>(R.id.playback_controls_dock)?.visibility = View.VISIBLE
        playerGlue.prepareIfNeededAndPlay(currentMetaData)
        // Refresh the playback controls row
        adapter.notifyItemRangeChanged(0, 1)
    }
}
