/*
 * Runs live-TV playback for one channel at a time: TvChannelPresenter picks the channel and
 * programme and calls back through TvChannelView, and this fragment passes them to a TvPlayerGlue
 * that prepares and plays them. Picks from the channel list, the guide and the number switcher
 * meet in onChannelSelected(channel, epg), which records the channel in the fragment arguments and
 * asks the presenter to load it; blocked channels go to the activity instead. The glue is built in
 * onCreate, attached to the activity's PlayerView on each resume, paused on pause and released on
 * destroy.
 */
package com.tordaria.zabava.ui.tvcard.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.material.datepicker.UtcDates
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.tordaria.zabava.dagger.tv.TvModule
import com.tordaria.zabava.remote.config.IFeatureManager
import com.tordaria.zabava.ui.common.glue.OldBasePlayerGlue
import com.tordaria.zabava.ui.common.glue.TvBitrate
import com.tordaria.zabava.ui.common.glue.tv.TvPlayerGlue
import com.tordaria.zabava.ui.common.moxy.leanback.MvpPlaybackFragment
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.service.details.helpers.TimeShiftServiceHelper
import com.tordaria.zabava.ui.service.details.view.TimeShiftServiceDialog
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment
import com.tordaria.zabava.ui.tvcard.presenter.TvChannelPresenter
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.mediascope.IMediascopeTracker
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R
import timber.log.Timber

/**
 * Live-TV player controls. TvPlayerActivity adds it over TvSurfaceFragment, whose PlayerView shows
 * the picture; the controls row and the player itself are driven through [playerGlue].
 */
class TvChannelFragment : MvpPlaybackFragment(),
    TvChannelView,
    ChannelSelectorFragment.SelectChannelListener,
    EpgSelectorFragment.SelectEpgListener,
    OldBasePlayerGlue.PlayerExceptionListener,
    PlayerErrorFragment.PlayerErrorCallback,
    OldBasePlayerGlue.SyncMediaPositionListener,
    PlayerView.PlayerStateChangedListener,
    PlayerView.PlaybackExceptionListener,
    ChannelSwitcherFragment.ChannelSelectedByNumberListener {

    /**
     * A single static slot shared by every instance; updateMetaData overwrites it each time the
     * presenter reports a non-null channel, so it keeps the last channel shown even after this
     * fragment is destroyed.
     */
    companion object {
        /**
         * Intent that reopens the channel shown last; BaseActivity saves it as the last activity
         * in place of its own intent.
         */
        var savedIntent: Intent? = null
    }

    @Inject
    lateinit var router: Router

    /**
     * Dagger fills this field; TvChannelFragment$$PresentersBinder returns it from
     * providePresenter and writes Moxy's presenter back into it in bind.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: TvChannelPresenter

    @Inject
    lateinit var corePreferences: CorePreferences

    @Inject
    lateinit var timeShiftServiceHelper: TimeShiftServiceHelper

    @Inject
    lateinit var featureManager: IFeatureManager

    /**
     * Passed to playerGlue and also registered in onCreate as an observer of this fragment's
     * lifecycle.
     */
    @Inject
    lateinit var mediascopeTracker: IMediascopeTracker

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var playerGlue: TvPlayerGlue

    /**
     * Non-null only between onViewCreated and releasePlaybackViews; while it is null, onResume
     * attaches nothing.
     */
    private var playerView: PlayerView? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, where Moxy takes the injected presenter.
        UtcDates.n0(this).tvComponent(TvModule()).inject(this)
        super.onCreate(savedInstanceState)
        // The presenter reads its channel when the view attaches; the argument follows every
        // channel switch (see onChannelSelected).
        presenter.currentChannel = requireArguments().getSerializable("ARG_CHANNEL") as Channel
        // A programme chosen in the guide or its details (catch-up) comes only in the activity's intent.
        if (savedInstanceState == null) presenter.currentEpg = requireActivity().intent.getSerializableExtra("ARG_EPG") as? Epg
        playerGlue = TvPlayerGlue(requireContext(), this, featureManager, mediascopeTracker).apply {
            host = PlaybackSupportFragmentGlueHost(this@TvChannelFragment)
            setupControlsRowAndPresenter()
        }
        lifecycle.addObserver(mediascopeTracker)
        backgroundType = BG_LIGHT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The PlayerView belongs to the activity's layout, not to this fragment's view, so it is
        // looked up through the activity; a missing id leaves playerView null.
        playerView = requireActivity().findViewById(R.id.playerView)
        // The number switcher lies over the controls; the channels it finds come back through
        // onChannelSelected(channel).
        if (savedInstanceState == null) {
            // Only on first creation: after recreation the fragment manager restores the child
            // itself, and adding it again would stack a second switcher. commitNow makes it
            // findable by tag on the next line.
            childFragmentManager.beginTransaction()
                .add(view.id, ChannelSwitcherFragment(), "ChannelSwitcherFragment").commitNow()
        }
        // Runs on every view creation, so the switcher reports to this fragment instance, also
        // when the child was restored.
        channelSwitcher.presenter.channelSelectedListener = this
    }

    /**
     * Looked up by tag on each read; the cast throws if this is read before onViewCreated has
     * added the child.
     */
    private val channelSwitcher: ChannelSwitcherFragment
        get() = childFragmentManager.findFragmentByTag("ChannelSwitcherFragment") as ChannelSwitcherFragment

    override fun onResume() {
        super.onResume()
        // Attached again on every resume, with this fragment passed for both listener parameters.
        playerView?.let { playerGlue.attachToPlayerView(it, this, this) }
    }

    override fun onPause() {
        // Pauses only while playing, so a player that is already paused or idle is left as it is.
        if (playerGlue.isPlaying()) playerGlue.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Pending favorite and reminder requests are disposed before the glue is released, so
        // their success handlers never run against a released glue.
        disposables.clear()
        playerGlue.releaseGlue()
        super.onDestroy()
    }

    override fun releasePlaybackViews() {
        playerView = null
    }

    // region calls from the glue

    /** Plays the programme after the current one, when there is one. */
    fun switchToNextEpg() {
        presenter.nextEpg?.let { presenter.setEpg(it) }
    }

    /** Reloads the channel from its live programme, e.g. after a playback error. */
    fun switchToChannelAfterError(channel: Channel) {
        // Unlike onChannelSelected, this leaves the ARG_CHANNEL argument as it is.
        presenter.setChannel(channel, null)
    }

    /** Saves the watched position (epoch seconds) of the channel. */
    fun saveMediaPosition(position: Int) {
        presenter.sendMediaPosition(position)
    }

    /** Shows the controls; with [withAnimation] they fade in. */
    fun showControls(withAnimation: Boolean = true) {
        if (withAnimation) showPlayerControlsWithAnimation() else showPlayerControls()
    }

    /**
     * Both branches map to Unit so one subscriber handles add and remove. On success the glue's
     * channel flag is set first and the actions are then rebuilt through show/hideFavoriteIcon; on
     * failure the error is logged and shown as a toast, and the flag stays unchanged.
     */
    fun favoriteChannelActionClicked(channelId: Int, add: Boolean) {
        val request = if (add) {
            presenter.favoritesInteractor.addToFavorites(ContentType.CHANNEL, channelId).map { Unit }
        } else {
            presenter.favoritesInteractor.removeFromFavorites(ContentType.CHANNEL, channelId).map { Unit }
        }
        disposables.add(UtcDates.f1(request, presenter.schedulers).subscribe({
            playerGlue.channel?.isFavorite = add
            if (add) showFavoriteIcon(channelId) else hideFavoriteIcon(channelId)
        }, { ex ->
            Timber.e(ex)
            showError(presenter.errorMessageResolver.getErrorMessage(ex))
        }))
    }

    fun reminderActionClicked(epgId: Int, add: Boolean) {
        // Acts only on the programme the glue shows: with glue epg id 42, a click for id 41
        // returns at once and sends no request.
        val epg = playerGlue.epg?.takeIf { it.id == epgId } ?: return
        val request = if (add) {
            presenter.remindersInteractor.createReminder(epg).map { Unit }
        } else {
            presenter.remindersInteractor.removeReminder(ContentType.EPG, epgId).map { Unit }
        }
        disposables.add(UtcDates.f1(request, presenter.schedulers).subscribe({
            // hasReminder changes on the glue's own Epg object before the icon call, because
            // updateGlueActions reads it from there.
            epg.hasReminder = add
            if (add) showReminderIcon(epg.channelId) else hideReminderIcon(epg.channelId)
        }, { ex ->
            Timber.e(ex)
            showError(presenter.errorMessageResolver.getErrorMessage(ex))
        }))
    }

    // endregion

    // region SyncMediaPositionListener

    override fun onSyncPositionChanged(currentPosition: Int) {
        presenter.savePlayerPosition(currentPosition)
    }

    override fun onSyncStateChanged(needSync: Boolean) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
    }

    // endregion

    // region SelectChannelListener

    override fun onChannelSelected(channel: Channel, epg: Epg?) {
        requireArguments().putSerializable("ARG_CHANNEL", channel)
        presenter.setChannel(channel, epg)
    }

    override fun onChannelSelected(channel: Channel) {
        // As in the channel list, a channel that is not bought opens its demo.
        if (channel.isBlocked) onChannelBlocked(channel) else onChannelSelected(channel, null)
    }

    /**
     * A guide pick takes the same path as a channel pick, so the argument is updated here too.
     */
    override fun onEpgSelected(epg: Epg, channel: Channel) {
        onChannelSelected(channel, epg)
    }

    /**
     * Passed on only when the activity implements SelectChannelListener; with any other activity
     * nothing happens.
     */
    override fun onChannelBlocked(channel: Channel) {
        (activity as? ChannelSelectorFragment.SelectChannelListener)?.onChannelBlocked(channel)
    }

    // endregion

    // region player listeners

    override fun onDrmError() {
        showError(getString(R.string.device_unsupported))
    }

    override fun onUnsupportedContentType() {
        showError(getString(R.string.device_not_supported_content_type))
    }

    /**
     * Worked cases: playing at STATE_BUFFERING keeps the screen on and shows the progress; playing
     * at STATE_READY keeps it on and hides the progress; paused at STATE_READY clears the flag and
     * hides the progress.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Playing keeps the screen on; paused, ended or idle playback lets it sleep.
        if (playWhenReady && playbackState != com.google.android.exoplayer2.Player.STATE_ENDED &&
            playbackState != com.google.android.exoplayer2.Player.STATE_IDLE) {
            addKeepScreenOnOption()
        } else {
            removeKeepScreenOnOption()
        }
        if (playbackState == com.google.android.exoplayer2.Player.STATE_BUFFERING) {
            showProgressIndicator()
        } else {
            hideProgressIndicator()
        }
    }

    override fun onRetry(errorType: ErrorType) {
        retryConnection(errorType)
    }

    override fun onClosed(deepLinkOpened: Boolean) {
        requireActivity().finish()
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        Timber.e(error, "channel = ${playerGlue.channel}, epg = ${playerGlue.epg}")
        showPlayerError(error, ErrorType.DEFAULT)
    }

    // endregion

    // region TvChannelView

    override fun showPlayerControlsWithAnimation() {
        showControlsOverlay(true)
    }

    override fun showPlayerControls() {
        showControlsOverlay(false)
    }

    override fun showToastError(messageResId: Int) {
        Toasty.error(requireContext(), getString(messageResId)).show()
    }

    override fun showSuccessMessage(messageResId: Int) {
        Toasty.success(requireContext(), getString(messageResId)).show()
    }

    override fun setBitrate(bitrate: TvBitrate) {
        // With the same profile nothing happens, even if other fields differ. Otherwise the glue
        // keeps the new bitrate, and the player receives it and restarts only when media is
        // loaded.
        if (playerGlue.bitrate.profile == bitrate.profile) return
        playerGlue.bitrate = bitrate
        // The stream of the shown channel is loaded again with the new profile.
        if (playerGlue.hasMedia()) {
            playerGlue.nonNullPlayer.bitrate = bitrate
            playerGlue.restartPlayback()
        }
    }

    /**
     * All four icon callbacks ignore channelId and rebuild the glue's actions from its current
     * channel and programme.
     */
    override fun showFavoriteIcon(channelId: Int) {
        updateGlueActions()
    }

    override fun hideFavoriteIcon(channelId: Int) {
        updateGlueActions()
    }

    override fun showReminderIcon(channelId: Int) {
        updateGlueActions()
    }

    override fun hideReminderIcon(channelId: Int) {
        updateGlueActions()
    }

    override fun showTimeShiftServiceDialog(archiveEpg: Epg) {
        // "See" opens the programme's time-shift service, as the guide's dialog does; the dialog closes itself after 5 seconds.
        TimeShiftServiceDialog(requireActivity() as BaseActivity) {
            // With no tstvOptionsEpg, "See" does nothing. The service request is held by the
            // presenter's disposables, not this fragment's, and its result returns through the
            // view state to showTimeShiftServiceDetailsFragment.
            archiveEpg.tstvOptionsEpg?.let { options ->
                presenter.addDisposable(UtcDates.f1(presenter.serviceInteractor.getService(options.tstvServiceId), presenter.schedulers)
                    .subscribe({ presenter.viewState.showTimeShiftServiceDetailsFragment(it) }, { Timber.e(it) }))
            }
        }.startProgress()
    }

    override fun clearLiveTracker(epg: Epg) {
        // The epg argument is not used; the glue's position listener is dropped whatever programme
        // is passed.
        playerGlue.positionListener = null
    }

    override fun updateMetaData(channel: Channel?, showedEpg: Epg?, nextEpg: EpgGenre?) {
        // Only a non-null channel updates savedIntent and the switcher, e.g. channel number 5
        // passes 5 to setCurrentIndex; the glue is asked to prepare and play in either case, and
        // nextEpg is not read.
        if (channel != null) {
            savedIntent = TvPlayerActivity.createIntent(channel, requireContext())
            channelSwitcher.setCurrentIndex(channel.number)
        }
        playerGlue.prepareIfNeededAndPlay(channel, showedEpg) {}
    }

    override fun showPlayerError(exoPlaybackException: ExoPlaybackException, errorType: ErrorType) {
        router.handlePlayerError(this, exoPlaybackException, errorType)
    }

    override fun continuePlayingLive() {
        playerGlue.play()
    }

    override fun showTimeShiftServiceDetailsFragment(service: Service?) {
        service?.let { router.openServiceDetails(it) }
    }

    override fun retryConnection(errorType: ErrorType) {
        // errorType is not used; with no channel on the glue nothing is reloaded.
        playerGlue.channel?.let { switchToChannelAfterError(it) }
    }

    override fun showProgressIndicator() {
        progressBarManager.show()
    }

    override fun hideProgressIndicator() {
        progressBarManager.hide()
    }

    override fun showError(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    override fun removeKeepScreenOnOption() {
        activity?.window?.clearFlags(FLAG_KEEP_SCREEN_ON)
    }

    override fun addKeepScreenOnOption() {
        activity?.window?.addFlags(FLAG_KEEP_SCREEN_ON)
    }

    override fun showPurchaseError() {
        // A channel that is not purchased is shown in demo mode by the hosting activity.
        onChannelBlocked(presenter.currentChannel)
    }

    override fun updateEpgAndChannelForPlayer(epg: Epg?, channel: Channel?) {
        // The same glue call as updateMetaData, without touching savedIntent or the switcher.
        playerGlue.prepareIfNeededAndPlay(channel, epg) {}
    }

    override fun showErrorFragment(title: String, description: String) {
        router.showError(title, description)
    }

    override fun showTimeShiftServicePrice(servicePrice: Int) {
        // The price is passed as text into the full_amount string, so 150 fills its placeholder as
        // "150".
        Toasty.info(requireContext(), getString(R.string.full_amount, servicePrice.toString())).show()
    }

    override fun navigate(action: (Router) -> Unit) {
        action(router)
    }

    // endregion

    private fun updateGlueActions() {
        // Actions are rebuilt only when the glue has both a channel and a programme; if either is
        // null, the row keeps its old actions.
        val channel = playerGlue.channel ?: return
        val epg = playerGlue.epg ?: return
        playerGlue.updateActions(channel.isFavorite, epg.hasReminder, epg.isFutureEpg)
    }
}
