/*
 * Runs a timed demo preview of a paid TV channel, showing a countdown, buy and purchase-option
 * buttons and a channel-change action, as the passive Moxy view of TvChannelDemoPresenter. The
 * presenter drives the screen through the view methods. onChannelPreviewDataLoadingStarted clears
 * it, showData starts the preview and countdown, updatePreviewProgress advances it, and
 * stopPreviewAndShowBuyCard ends it with a purchase card. Player state changes and errors from the
 * embedded TvPreviewPlayerFragment become presenter start or stop calls, or error screens. The
 * buyChannelShown flag is kept across recreation through the saved state, and it stops player
 * events from restarting the preview while the purchase card is up.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.material.datepicker.UtcDates
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.quadenex.viewrightplayer2.util.ConnectionException
import com.quadenex.viewrightplayer2.util.DefaultPlaybackException
import com.quadenex.viewrightplayer2.util.PlayerException
import com.quadenex.viewrightplayer2.util.SourceNotFoundException
import com.quadenex.viewrightplayer2.util.VmxKeyValidationPlayerException
import com.quadenex.viewrightplayer2.util.VmxPlayerException
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.BuildConfig
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.DpadKeyEventProvider
import com.tordaria.zabava.ui.common.DpadKeyListener
import com.tordaria.zabava.ui.epg.tvguide.view.TvPreviewPlayerFragment
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter
import com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherFragment
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException
import ru.rt.video.vod.tv.R as VodR
import unnamed.TvChannelDemoClickListener
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TvChannelDemoFragment : MvpAppCompatFragment(),
    TvChannelDemoView,
    ChannelSelectorFragment.SelectChannelListener,
    PlayerErrorFragment.PlayerErrorCallback,
    PlayerView.PlayerStateChangedListener,
    PlayerView.PlaybackExceptionListener,
    DpadKeyListener,
    ChannelSwitcherFragment.ChannelSelectedByNumberListener {

    @Inject
    lateinit var router: Router

    @Inject
    @InjectPresenter
    lateinit var presenter: TvChannelDemoPresenter

    /**
     * Child fragments are found by id in the child fragment manager; the cast throws if the layout
     * holds no fragment of that type there, so these must not be read before the view is inflated.
     */
    private val previewFragmentLazy = UtcDates.o1 {
        childFragmentManager.findFragmentById(VodR.id.channelPreviewFragment) as TvPreviewPlayerFragment
    }
    private val channelSwitcherFragmentLazy = UtcDates.o1 {
        childFragmentManager.findFragmentById(VodR.id.channelSwitcherFragment) as ChannelSwitcherFragment
    }
    private val previewFragment: TvPreviewPlayerFragment
        get() = previewFragmentLazy.value

    /**
     * The purchase card currently shown, kept so changeFromDemoToRegular can close it.
     */
    private var buyChannelFragment: BuyChannelFragment? = null
    private var buyChannelShown: Boolean = false

    /**
     * Baseline taken in showData: seconds of the demo already used and seconds left;
     * updatePreviewProgress adds its progress to these.
     */
    private var elapsedSeconds: Int = 0
    private var remainingSeconds: Int = 0
    /**
     * True only from showData until the next onChannelPreviewDataLoadingStarted;
     * showPlayerControls does nothing while it is false.
     */
    private var playerControlsVisible = false

    companion object {
        /**
         * Seconds the controls stay up after showPlayerControls before the timer hides them.
         */
        private const val SHOW_CONTROLS_TIMER_SECONDS = 5L
    }

    /**
     * Opens the channel selector as a guided step targeted at this fragment, so its choice returns
     * through onChannelSelected; when the step closes, focus goes back to the change-channel
     * action.
     */
    override fun switchChannel(channel: Channel) {
        val channelSelectorFragment = ChannelSelectorFragment.newInstance(channel).apply {
            onGuidedStepClosedCallback = {
                this@TvChannelDemoFragment.view?.findViewById<View>(R.id.changeChannelAction)?.requestFocus()
            }
            setTargetFragment(this@TvChannelDemoFragment, 0)
        }
        router.addGuidedStep(channelSelectorFragment)
    }

    override fun onChannelSelected(channel: Channel) {
        presenter.onChannelSelected(channel)
    }

    fun onChannelSelectedByNumber(channel: Channel) {
        presenter.onChannelSelected(channel)
    }

    override fun onChannelBlocked(channel: Channel) {
        // A blocked channel is shown here as a demo too.
        presenter.onChannelSelected(channel)
    }

    /**
     * Hands the chosen channel to the hosting activity when it implements the selector listener,
     * otherwise opens it through the router; the demo preview is stopped in both cases.
     */
    override fun onChannelSelected(channel: Channel, epg: Epg?) {
        val callback = activity
        if (callback is ChannelSelectorFragment.SelectChannelListener) {
            callback.onChannelSelected(channel, epg = epg)
        } else {
            router.openChannel(channel, 0)
        }
        presenter.stopPreview()
    }

    override fun openPlayerErrorFragment(e: ExoPlaybackException) {
        router.handlePlayerError(this, e)
    }

    /**
     * Injection must run before super.onCreate, because Moxy binds the presenter during
     * super.onCreate and the binder's providePresenter reads the injected presenter field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
        // Restores whether the purchase card was up, so player events after recreation do not
        // restart the preview.
        buyChannelShown = savedInstanceState?.getBoolean("buyChannelIsShown", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(VodR.layout.channel_demo_fragment, container, false)

        with(view.findViewById<View>(R.id.changeChannelAction)!!) {
            val icon = this.findViewById<ImageView>(R.id.icon)!!
            icon.setImageDrawable(requireActivity().getDrawable(VodR.drawable.player_channel_icon))
            val label = findViewById<TextView>(R.id.label)!!
            label.text = getString(VodR.string.switch_channel)
            val labelView = findViewById<TextView>(R.id.label)!!
            UtcDates.y1(labelView)
        }

        // The debug button exists only in debug builds; it toggles the player's debug overlay and
        // the shadow view together.
        if (BuildConfig.DEBUG) {
            val debugInfoBtn = view.findViewById<Button>(R.id.btnDebugInfo)!!
            UtcDates.C1(debugInfoBtn)
            view.findViewById<Button>(R.id.btnDebugInfo)!!.setOnClickListener {
                with(previewFragment.playerView) {
                    if (this.isDebugViewVisible) {
                        this.hideDebugView()
                        UtcDates.C1(view.findViewById<View>(R.id.vShadow))
                    } else {
                        UtcDates.x1(view.findViewById<View>(R.id.vShadow))
                        this.showDebugView()
                    }
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The analytics helper is marked as not released each time the view is created.
        previewFragment.tvPlayerAnalyticsHelper.released = false

        // The three buttons share one click listener class, told apart by its first argument.
        view.findViewById<Button>(R.id.purchaseOptions)!!.setOnClickListener(TvChannelDemoClickListener(0, this))
        view.findViewById<Button>(R.id.purchaseBuyBtn)!!.setOnClickListener(TvChannelDemoClickListener(1, this))
        view.findViewById<View>(R.id.changeChannelAction)!!
            .findViewById<ImageView>(R.id.button)!!
            .setOnClickListener(TvChannelDemoClickListener(2, this))
        // The change-channel label is shown only while its button has focus.
        view.findViewById<View>(R.id.changeChannelAction)!!
            .findViewById<ImageView>(R.id.button)!!
            .setOnFocusChangeListener { _, hasFocus ->
                with(this@TvChannelDemoFragment.view) {
                    this?.findViewById<View>(R.id.changeChannelAction)
                        ?.findViewById<TextView>(R.id.label)?.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
                }
            }
        // Receives channel selections made by number in the switcher child fragment.
        channelSwitcherFragmentLazy.value.presenter.channelSelectedListener = this
    }

    override fun onResume() {
        super.onResume()
        // Each resume puts focus on the buy button, shows the controls and registers for D-pad
        // keys; the activity must implement DpadKeyEventProvider or the cast throws.
        requireView().findViewById<Button>(R.id.purchaseBuyBtn)!!.requestFocus()
        showPlayerControls()
        (activity as DpadKeyEventProvider).addDpadKeyListener(this)
    }

    override fun onPause() {
        // Stops the demo countdown, unregisters from D-pad keys and cancels any running fade of
        // the controls.
        presenter.stopPreview()
        (activity as DpadKeyEventProvider).removeDpadKeyListener(this)
        requireView().findViewById<LinearLayout>(R.id.playerControls)!!.clearAnimation()
        super.onPause()
    }

    @SuppressLint("SwitchIntDef")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // предотвращение неправильного запуска показа данных, если идет покупка канала
        if (buyChannelShown) return
        // Only buffering and ready matter here: buffering shows progress and pauses the demo
        // countdown, and ready resumes it; other states change nothing.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                showProgress()
                presenter.stopPreview()
            }
            Player.STATE_READY -> {
                hideProgress()
                presenter.startPreview()
            }
        }
    }

    override fun onPlayerError(e: ExoPlaybackException) {
        hideProgress()
        presenter.stopPreview()
        val exception: PlayerException = with(e.cause) {
            when {
                // The 404 check must come before the general HttpDataSourceException branch, since
                // InvalidResponseCodeException is a subclass and would otherwise be treated as a
                // connection problem.
                this is HttpDataSource.InvalidResponseCodeException && this.responseCode == 404 -> {
                    SourceNotFoundException(this)
                }
                this is HttpDataSource.HttpDataSourceException -> {
                    ConnectionException(this)
                }
                // An IOException that wraps a ViewRightWebClientException with code 38 becomes the
                // key-validation exception; any other code becomes VmxPlayerException.
                this is IOException && cause is ViewRightWebClientException -> {
                    if ((cause as ViewRightWebClientException).code == 38) {
                        VmxKeyValidationPlayerException(cause!!)
                    } else {
                        VmxPlayerException(this)
                    }
                }
                else -> {
                    // Falls back to the ExoPlaybackException itself when it has no cause.
                    DefaultPlaybackException(this ?: e)
                }
            }
        }
        // выбираем экран для ошибки
        if (exception is ConnectionException) {
            // Only connection failures open the general error screen; every other mapped type
            // opens the player error screen, which receives the original ExoPlaybackException
            // rather than the mapped one.
            presenter.viewState.openErrorFragment()
        } else {
            presenter.viewState.openPlayerErrorFragment(e)
        }
    }

    /**
     * Key presses are never consumed; the work happens on key release.
     */
    override fun onDpadKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Up or down shows the controls and consumes the key; all other keys pass on.
     */
    override fun onDpadKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP
            || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        ) {
            showPlayerControls()
            return true
        }
        return false
    }

    /**
     * Fades the controls in over 500 ms. presenter.controlsVisible lets only one hide timer run,
     * so further presses while it is set neither add a timer nor extend it. The timer is added to
     * the presenter's disposables.
     */
    private fun showPlayerControls() {
        if (playerControlsVisible) {
            requireView().findViewById<LinearLayout>(R.id.playerControls)!!.clearAnimation()
            requireView().findViewById<LinearLayout>(R.id.playerControls)!!.animate()
                .alpha(1f)
                .setDuration(500L)
                .withStartAction {
                    UtcDates.C1(requireView().findViewById<LinearLayout>(R.id.playerControls))
                }.start()
            if (!presenter.controlsVisible) {
                presenter.controlsVisible = true
                // hides the controls again once the timer fires
                val timerObservable = Observable.timer(
                    SHOW_CONTROLS_TIMER_SECONDS,
                    TimeUnit.SECONDS
                )
                val disposable: Disposable = UtcDates.e1(timerObservable, presenter.rxSchedulers)
                    .subscribe(
                        {
                            presenter.controlsVisible = false
                            presenter.viewState.hidePlayerControls()
                        },
                        { }
                    )
                presenter.addDisposable(disposable)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Retrying after a connection error refocuses the buy button and reloads data without
     * restarting playback, unlike onRetry.
     */
    override fun retryConnectionClicked() {
        requireView().findViewById<Button>(R.id.purchaseBuyBtn)!!.requestFocus()
        presenter.loadData()
    }

    override fun openErrorFragment() {
        router.showError()
    }

    override fun onRetry(type: ErrorType) {
        requireView().findViewById<Button>(R.id.purchaseBuyBtn)!!.requestFocus()
        previewFragment.playerGlue.restartPlayback()
        presenter.loadData()
    }

    /**
     * Example: total 60 and left 45 give elapsed 15, so the bar has max 60 and progress 15, and
     * the timer is formatted from 45.
     */
    override fun showData(channel: Channel, epg: Epg, genre: EpgGenre?, duration: ChannelPreviewDuration) {
        previewFragment.pausePlayback()
        previewFragment.startPreview(channel, epg, genre, false) {
            presenter.startPreview()
        }
        // The channel number is used directly as the switcher's index.
        channelSwitcherFragmentLazy.value.setCurrentIndex(channel.number)
        remainingSeconds = duration.left
        elapsedSeconds = duration.total - duration.left
        val durationText = UtcDates.m0(remainingSeconds)
        requireView().findViewById<TextView>(R.id.previewTimer)!!.text = durationText
        requireView().findViewById<ProgressBar>(R.id.previewProgressBar)!!.max = duration.total
        requireView().findViewById<ProgressBar>(R.id.previewProgressBar)!!.progress = elapsedSeconds
        UtcDates.C1(requireView().findViewById<LinearLayout>(R.id.playerControls))
        // The buy button is shown and focused only for channels that have purchase options.
        if (channel.purchaseOptions != null) {
            UtcDates.C1(requireView().findViewById<Button>(R.id.purchaseBuyBtn))
            requireView().findViewById<Button>(R.id.purchaseBuyBtn)!!.requestFocus()
        }
        // The flag must be set before showPlayerControls, which returns early otherwise; clearing
        // buyChannelShown lets player events drive the preview again.
        playerControlsVisible = true
        buyChannelShown = false
        showPlayerControls()
    }

    override fun showTvPackageInfoText(text: String) {
        requireView().findViewById<TextView>(R.id.lockedChannelDescription)!!.text = text
    }

    override fun updateStatusLabel(label: PurchaseHelper.StatusLabel) {
        // A label with visible false leaves any earlier label text and visibility as they were.
        if (label.visible) {
            requireView().findViewById<TextView>(R.id.statusLabel)!!.text = label.text
            UtcDates.C1(requireView().findViewById<TextView>(R.id.statusLabel))
        }
    }

    override fun showBuyButtonText(text: String, enabled: Boolean) {
        requireView().findViewById<Button>(R.id.purchaseBuyBtn)!!.text = text
        requireView().findViewById<Button>(R.id.purchaseBuyBtn)!!.isEnabled = enabled
    }

    /**
     * Lets the presenter run navigation against the injected router.
     */
    override fun navigate(block: (Router) -> Unit) {
        block.invoke(router)
    }

    /**
     * Fades the controls out over 500 ms. When the fade ends, focus moves from the change-channel
     * action to the buy button so it does not stay on hidden controls. The view is read as
     * nullable because it may be gone by then.
     */
    override fun hidePlayerControls() {
        requireView().findViewById<LinearLayout>(R.id.playerControls)!!.clearAnimation()
        requireView().findViewById<LinearLayout>(R.id.playerControls)!!.animate()
            .alpha(0f)
            .setDuration(500L)
            .withEndAction {
                if (view?.findViewById<View>(R.id.changeChannelAction)?.hasFocus() == true) {
                    view?.findViewById<Button>(R.id.purchaseBuyBtn)?.requestFocus()
                }
                view?.findViewById<LinearLayout>(R.id.playerControls)?.let { UtcDates.x1(it) }
            }
            .start()
    }

    /**
     * Replaces the purchase card's close callback with a no-op before closing the guided steps, so
     * closing the card does not finish the activity as the callback from stopPreviewAndShowBuyCard
     * would; then opens the channel with no EPG.
     */
    override fun changeFromDemoToRegular(channel: Channel) {
        with(buyChannelFragment) {
            if (this != null) {
                val action: () -> Unit = { }
                onGuidedStepClosedCallback = action
                finishGuidedStepSupportFragments()
            }
        }
        onChannelSelected(channel, epg = null)
    }

    /**
     * Resets the screen to its loading state; clearing playerControlsVisible blocks
     * showPlayerControls until the next showData.
     */
    override fun onChannelPreviewDataLoadingStarted() {
        showProgress()
        requireView().findViewById<TextView>(R.id.statusLabel)!!.text = null
        UtcDates.x1(requireView().findViewById<LinearLayout>(R.id.playerControls))
        UtcDates.x1(requireView().findViewById<Button>(R.id.purchaseBuyBtn))
        UtcDates.x1(requireView().findViewById<Button>(R.id.purchaseOptions))
        playerControlsVisible = false
    }

    override fun stopPreviewAndShowBuyCard(channel: Channel) {
        // Set first so later player state changes are ignored. Playback is paused and the playing
        // callback is replaced with a no-op. Closing the card clears the flag and finishes the
        // activity.
        buyChannelShown = true
        hideProgress()
        previewFragment.pausePlayback()
        previewFragment.playerPlayingCallback = {}
        val fragment = BuyChannelFragment().apply {
            UtcDates.P2(this, Pair("CHANNEL", channel))
            setTargetFragment(this@TvChannelDemoFragment, 0)
            onGuidedStepClosedCallback = {
                this@TvChannelDemoFragment.buyChannelShown = false
                this@TvChannelDemoFragment.requireActivity().finish()
            }
        }
        UtcDates.e(requireFragmentManager(), fragment, VodR.id.guided_step_container)
        buyChannelFragment = fragment
    }

    override fun showProgress() {
        UtcDates.C1(requireView().findViewById<ProgressBar>(R.id.progressBar))
    }

    override fun hideProgress() {
        UtcDates.x1(requireView().findViewById<ProgressBar>(R.id.progressBar))
    }

    override fun showPurchaseOptionButton() {
        UtcDates.C1(requireView().findViewById<Button>(R.id.purchaseOptions))
    }

    override fun focusBuyButton() {
        requireView().findViewById<Button>(R.id.purchaseBuyBtn)!!.requestFocus()
    }

    override fun close() {
        requireActivity().finish()
    }

    /**
     * A true result refocuses the buy button and a false one closes the screen; both go through
     * the presenter's view state.
     */
    override fun onClosed(closed: Boolean) {
        if(closed) {
            presenter.viewState.focusBuyButton()
        } else {
            presenter.viewState.close()
        }
    }

    /**
     * progress counts from the last showData. Example: elapsed 15, remaining 45 and progress 10
     * give a bar at 25 and a timer formatted from 35.
     */
    override fun updatePreviewProgress(progress: Int) {
        requireView().findViewById<ProgressBar>(R.id.previewProgressBar)!!.progress = elapsedSeconds + progress
        val durationText = UtcDates.m0(remainingSeconds - progress)
        requireView().findViewById<TextView>(R.id.previewTimer)!!.text = durationText
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so onCreate can restore it after recreation.
        outState.putBoolean("buyChannelIsShown", buyChannelShown)
        super.onSaveInstanceState(outState)
    }
}
