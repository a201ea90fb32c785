/*
 * Drives the demo screen of a blocked TV channel. It loads the channel, its programme guide data
 * and its remaining preview time together. An unblocked channel is handed straight to the regular
 * screen; a blocked one gets an age/PIN check, purchase info and a timed preview. startPreview
 * runs a one-second ticker that advances previewElapsed and reports viewed seconds through
 * sendSync, and stopPreview reports the leftover seconds and cancels the ticker. The ticker relies
 * on loadData having set previewDuration; with its initial zero it ends after the first tick.
 * Purchase and billing streams subscribed on first attach reload the data when a matching purchase
 * arrives.
 */
package com.tordaria.zabava.ui.tvcard.demo.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit


import moxy.InjectViewState

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.vod.tv.R

import timber.log.Timber

@InjectViewState
class TvChannelDemoPresenter(
    private val tvInteractor: ITvInteractor,
    private val channelPreviewInteractor: ChannelPreviewInteractor,
    internal val rxSchedulers: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver,
    private val pinCodeHelper: IPinCodeHelper,
    private val profileInteractor: IProfileInteractor,
    private val ageLimitsInteractor: IAgeLimitsInteractor,
    private val billingEventsManager: IBillingEventsManager
) : BaseMvpPresenter<TvChannelDemoView>() {

    /**
     * Set only when a blocked channel loads. onChannelSelected uses it to ignore reselection, and
     * sendSync and the purchase filter use it to match the channel.
     */
    @JvmField var currentChannel: Channel? = null
    /**
     * Seconds ticked since the last load; loadData resets it and startPreview's ticker increments
     * it.
     */
    private var previewElapsed: Int = 0
    /**
     * Remaining preview seconds (duration.left) as reported at load time; the ticker stops once
     * previewElapsed reaches it.
     */
    private var previewDuration: Int = 0
    /**
     * Stops a second ticker from starting; only stopPreview clears it.
     */
    private var previewRunning = false

    internal var controlsVisible: Boolean = false

    internal var channelId: Int = 0
    /**
     * -1 means not yet known; the first lookup stores the result so later loads skip the profile
     * and age-level requests.
     */
    private var profileAgeLimit = -1

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()
    
    /**
     * Holds only the preview ticker, so stopPreview can cancel it without touching subscriptions
     * kept through addToDisposables.
     */
    private val previewDisposables = CompositeDisposable()

    /**
     * The three requests run in parallel on the io scheduler and are combined into a Triple. Any
     * failure logs, opens the error screen and stops the preview.
     */
    fun loadData() {
        UtcDates.f1(
            Single.zip(
                tvInteractor.getChannel(channelId).subscribeOn(Schedulers.io()),
                tvInteractor.getEpgData(channelId).subscribeOn(Schedulers.io()),
                channelPreviewInteractor.loadChannelPreview(channelId).subscribeOn(Schedulers.io()),
                Function3<Channel, Optional<EpgData>, ChannelPreviewDuration, Triple<Channel, Optional<EpgData>, ChannelPreviewDuration>> { t1: Channel, t2: Optional<EpgData>, t3: ChannelPreviewDuration ->
                    Triple(t1, t2, t3)
                }
            ), rxSchedulers
        )
            .doOnSubscribe { viewState.showProgress() }
            .doOnError { viewState.hideProgress() }
            .subscribe({ (channel, epgData, duration) ->
                if (!channel.isBlocked) {
                    // An unblocked channel needs no demo, so the view switches to the regular
                    // screen and no preview state is kept.
                    viewState.changeFromDemoToRegular(channel)
                } else {
                    currentChannel = channel
                    previewDuration = duration.left
                    // Elapsed restarts at zero because previewDuration now counts only the time
                    // remaining as of this load.
                    previewElapsed = 0
            
                    // With no preview time left, the buy card replaces the preview; the purchase
                    // info below is still set up in both cases.
                    if (duration.left == 0) {
                        viewState.stopPreviewAndShowBuyCard(channel)
                    } else {
                        val currentEpgData = epgData.toNullable()
                        // Without guide data, a placeholder programme spanning 100,000,000 ms
                        // (about 27.8 hours) from now gives the age check and showData an Epg.
                        val currentEpg = currentEpgData?.epg ?: Epg.generateFakeEpg(Date(SyncedTime.currentTime), Date(SyncedTime.currentTime + 100000000), channel.id)
                        val genre = currentEpgData?.epgGenre
            
                        // Uses the stored age limit when known; otherwise the profile and age
                        // levels are loaded together.
                        val ageLimitObservable = if (profileAgeLimit != -1) Observable.just(profileAgeLimit) else
                            Single.zip(
                                profileInteractor.loadCurrentProfile().subscribeOn(Schedulers.io()),
                                ageLimitsInteractor.loadAgeLevels().subscribeOn(Schedulers.io()),
                                BiFunction { t1: Optional<Profile>, t2: AgeLevelList -> Pair(t1, t2) }
                            ).flatMapObservable { (t1, t2) ->
                                val profile = t1.toNullable()
                                // A missing profile or an unmatched age level falls back to age 0.
                                // The later comparison ageLimit >= ageLevel.age then fails for any
                                // programme rated above 0; likewise a profile age of 12 against a
                                // 16+ programme gives false.
                                val profileAgeLevel = t2.findForId(profile?.defaultAgeLimitId)
                                val ageLimit = profileAgeLevel?.age ?: 0
                                // Side effect inside the stream: stores the limit for later loads
                                // of any channel.
                                this.profileAgeLimit = ageLimit
                                Observable.just(ageLimit)
                            }
            
                        // Only the first result is taken, and its wasPinValidated flag chooses
                        // between showing the data and leaving the screen.
                        UtcDates.e1(
                            ageLimitObservable
                                .flatMap { ageLimit ->
                                    UtcDates.p(
                                        pinCodeHelper,
                                        android.R.id.content,
                                        ageLimit >= currentEpg.ageLevel.age,
                                        true,
                                        null, null, null, 56, null
                                    )
                                        .observeOn(Schedulers.io())
                                        .take(1L)
                                        .map { it.wasPinValidated }
                                }, rxSchedulers
                        )
                            .subscribe({ isPinValidate ->
                                if (isPinValidate) {
                                    viewState.showData(channel, currentEpg, genre, duration)
                                } else {
                                    // A PIN that was not validated sends the user back instead of
                                    // showing restricted content.
                                    viewState.navigate { router -> router.navigateBack() }
                                }
                            }, {
                                Timber.e(it)
                                viewState.openErrorFragment()
                                stopPreview()
                            })
                            .addToDisposables()
                    }
            
                    // Runs for every blocked channel, whether the preview is exhausted or still
                    // running.
                    val purchaseInfo = PurchaseHelper(channel.purchaseOptions, resourceResolver, channel.usageModel)
                    // Buy text appears only for a periodic option that is not unsubscribable; the
                    // extra options button additionally needs showCustomAction.
                    if (purchaseInfo.hasPeriod && !purchaseInfo.unsubscribable) {
                        viewState.showBuyButtonText(purchaseInfo.periodText, purchaseInfo.actionable)
                        if (purchaseInfo.showCustomAction) {
                            viewState.showPurchaseOptionButton()
                        }
                    }
                    viewState.updateStatusLabel(purchaseInfo.statusLabel)
            
                    // Falls back to an empty package name when the channel has no purchase
                    // options.
                    val packetName = channel.purchaseOptions?.firstOrNull()?.serviceName ?: ""
                    val availableTitle = resourceResolver.getString(R.string.channel_available_in_tv_packet_full,
                        channel.name, packetName)
                    viewState.showTvPackageInfoText(availableTitle)
                }
            }, {
                Timber.e(it)
                viewState.openErrorFragment()
                stopPreview()
            }).addToDisposables()
    }

    fun onChannelSelected(channel: Channel) {
        // Reselecting the shown channel is ignored, so its preview keeps running.
        if (channel.id == currentChannel?.id) {
            return
        }

        if (!channel.isBlocked) {
            viewState.changeFromDemoToRegular(channel)
        } else {
            // Stopping first reports the old channel's leftover seconds while currentChannel still
            // points to it; only then does channelId change.
            stopPreview()
            channelId = channel.id
            loadData()
            viewState.updatePreviewProgress(0)
        }
    }

    /**
     * Reports duration viewed seconds for currentChannel, skipping zero or no channel. If the
     * server then reports no time left and showEpg is true, the preview stops and the buy card
     * appears. stopPreview passes false so it is not re-entered.
     */
    fun sendSync(duration: Int, showEpg: Boolean) {
        if (duration == 0) {
            return
        }

        val currentChannel = this.currentChannel ?: return

        UtcDates.f1(channelPreviewInteractor.sendChannelPreview(ChannelPreviewViewedData(currentChannel.id, duration)), rxSchedulers)
            .subscribe({
                if (it.previewDuration.left == 0 && showEpg) {
                    stopPreview()
                    viewState.stopPreviewAndShowBuyCard(currentChannel)
                }
            }, { Timber.e(it, "problem to sync channel preview") }).addToDisposables()
    }

    fun startPreview() {
        // Prevents stacking tickers when called repeatedly.
        if (previewRunning) return
        previewRunning = true
        viewState.hideProgress()
        val disposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(rxSchedulers.mainThreadScheduler)
            .doOnNext {
                // With previewDuration 25, syncs fire at ticks 10, 20 and 25. takeUntil still
                // passes tick 25 on to update progress, then completes.
                previewElapsed++
                // viewed seconds are reported every 10 seconds and when the preview time runs out
                if (previewElapsed.mod(10) == 0
                    || previewElapsed >= previewDuration) {
                    sendSync(10, true)
                }
            }
            .takeUntil(Predicate { previewElapsed >= previewDuration })
            .observeOn(rxSchedulers.mainThreadScheduler)
            .subscribe({ viewState.updatePreviewProgress(previewElapsed) },
                { Timber.e(it, "") })
        // Stored apart from other subscriptions so stopPreview can clear just this one.
        previewDisposables.add(disposable)
    }

    fun stopPreview() {
        // Sends seconds since the last ten-second report, e.g. 37 elapsed sends 7; at a multiple
        // of ten the 0 is dropped by sendSync.
        sendSync(previewElapsed % 10, false)
        previewDisposables.clear()
        // Lets startPreview run again after a new load.
        previewRunning = false
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadData()

        // A purchase counts when an option targets this channel's content id or shares a serviceId
        // with one of its purchase options; null or empty lists are ignored. The reload then finds
        // the channel unblocked and switches to the regular screen.
        billingEventsManager.getContentPurchasedObservable()
            .filter { purchaseOptions ->
                return@filter !purchaseOptions.isNullOrEmpty() && purchaseOptions.any { option ->
                    (option.contentType == ContentType.CHANNEL && option.contentId == currentChannel?.id)
                        || currentChannel?.purchaseOptions?.find { it.serviceId == option.serviceId } != null
                }
            }
            .subscribe {
                loadData()
            }
            .addToDisposables()

        // Any billing failure is logged and routed to the error screen.
        billingEventsManager.getBillingStateStream()
            .subscribe { billingState ->
                if (billingState is BillingState.Fail) {
                    Timber.e(billingState.throwable)
                    viewState.openErrorFragment()
                }
            }
            .addToDisposables()

        // Retry taps on the error view are forwarded to the view.
        ErrorViewEventsDispatcher.setRetryButtonClickedListener {
            viewState.retryConnectionClicked()
        }.addToDisposables()
    }

    /**
     * Router callback that opens the purchase for option. It passes itself to the authorization
     * callback, which reads channel from it.
     */
    class BuyButtonClickedLambda(val option: PurchaseOption, presenter: TvChannelDemoPresenter, val channel: Channel) : Function1<Router, Unit> {
        override fun invoke(router: Router) {
            router.openPurchase(option, onAuthorized = BuyButtonClickedAuthorizationLambda(this))
        }
    }

    class BuyButtonClickedAuthorizationLambda(val lambda: BuyButtonClickedLambda) : Function1<AuthorizationManager, Unit> {
        override fun invoke(authManager: AuthorizationManager) {
            // Recorded so that, after authorization, the demo screen for this channel is shown
            // again.
            authManager.selectedChannelId = lambda.channel.id
            authManager.pendingAction = AuthorizationManager.ActionAfterAuthorization.SHOW_CHANNEL_DEMO_SCREEN
        }
    }

    class PurchaseOptionButtonClickedLambda(private val channel: Channel) : Function1<Router, Unit> {
        override fun invoke(router: Router) {
            // Opens the option list for the channel, as offered when showCustomAction is set.
            router.openPurchaseOptions(channel)
        }
    }

    /**
     * Ignores the emitted value; it clears controlsVisible and then hides the controls.
     */
    private class HidePlayerControlsConsumer(private val presenter: TvChannelDemoPresenter)
        : Consumer<Any> {
        override fun accept(t: Any?) {
            presenter.controlsVisible = false
            presenter.viewState.hidePlayerControls()
        }
    }

    private object HidePlayerControlsErrorConsumer : Consumer<Throwable> {
        /**
         * Logs failures from the controls-hiding stream under a fixed message.
         */
        override fun accept(t: Throwable) = Timber.e(t, "Error while updating player controls")
    }
}
