/*
 * Runs the TV channel player screen: it settles which programme of a channel to show, then loads
 * that programme's neighbours, genre, saved position and age/PIN check in parallel and pushes them
 * to the view. setChannel starts the flow and either uses the given programme through setEpg or
 * looks up the current one through loadCurrentEpg; both paths end in updateMetaData, which calls
 * loadAdditionalData. That method fills currentGenre, prevEpg and nextEpg and feeds
 * playerPositionHelper. A purchase listener set up in onFirstViewAttach reloads the channel and
 * its current programme once a purchased service turns out active. Each subscription started here
 * is handed to addDisposable.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.content.AvailabilityInfo
import com.tordaria.zabava.interactors.content.IContentAvailabilityInteractor
import com.tordaria.zabava.ui.common.glue.AUTO
import com.tordaria.zabava.ui.common.glue.HIGH
import com.tordaria.zabava.ui.common.glue.LOW
import com.tordaria.zabava.ui.common.glue.MIDDLE
import com.tordaria.zabava.ui.common.glue.TvBitrate
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediapositions.MediaPositionSender
import com.tordaria.zabava.ui.service.details.helpers.TimeShiftServiceHelper
import com.tordaria.zabava.ui.tvcard.view.TvChannelView
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.MultipleClickLocker
import com.tordaria.zabava.utils.PlayerPositionHelper
import com.tordaria.zabava.utils.TvButtonClickAnalyticsHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function4
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.events.AnalyticButtonName
import ru.rt.video.app.analytic.events.AnalyticClickContentTypes
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.blocking.presenter.BlockingScreenCloseDispatcher
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.MediaPositionData
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.TvDictionary
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.Some
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.onErrorResumeNone
import ru.rt.video.app.utils.timesync.SyncedTime
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Presenter for TvChannelView that also acts as the time-shift helper's callback. The mutable
 * fields below are the shared state that the nested Rx function classes read and write through
 * their presenter reference.
 */
@InjectViewState
class TvChannelPresenter(
    val tvInteractor: ITvInteractor,
    val favoritesInteractor: IFavoritesInteractor,
    val remindersInteractor: IRemindersInteractor,
    val schedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver,
    val mediaPositionInteractor: IMediaPositionInteractor,
    val contentAvailabilityInteractor: IContentAvailabilityInteractor,
    val pinCodeHelper: IPinCodeHelper,
    val profileInteractor: IProfileInteractor,
    val ageLimitsInteractor: IAgeLimitsInteractor,
    val corePreferences: CorePreferences,
    val serviceInteractor: IServiceInteractor,
    val timeShiftServiceHelper: TimeShiftServiceHelper,
    val billingEventsManager: IBillingEventsManager,
    val mediaPositionSender: MediaPositionSender,
    val analyticManager: AnalyticManager
) : BaseMvpPresenter<TvChannelView>(), TimeShiftServiceHelper.TimeShiftHelperCallback {

    /**
     * Lateinit, so setChannel, or ChannelLoadedConsumer, must run before attachView,
     * loadAdditionalData or the analytics method read it.
     */
    lateinit var currentChannel: Channel
    /**
     * Set by setEpg and by updateMetaData, which can also set it to null; attachView uses it to
     * decide between keeping the programme and reloading the channel.
     */
    var currentEpg: Epg? = null
    var currentGenre: EpgGenre? = null
    /**
     * Filled by loadAdditionalData, either from the fetched schedule or from placeholders, and
     * cleared on its error path.
     */
    var nextEpg: Epg? = null
    var prevEpg: Epg? = null

    /**
     * Zero means not resolved yet. AgeLimitMapper stores the found age or -1, and because
     * loadAdditionalData reuses it only when it is above 0, a -1 makes the next call ask the
     * profile again.
     */
    var profileAgeLimit = 0

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    val multipleClickLocker = MultipleClickLocker()

    val playerPositionHelper = PlayerPositionHelper()

    /**
     * The stored preference string picks the bitrate; any other value, including an unknown one,
     * falls back to AUTO.
     */
    var bitrate: TvBitrate = when (MainPreferences.tvBitrate.get()) {
        "androidtv_min" -> LOW()
        "androidtv_middle" -> MIDDLE()
        "androidtv_max" -> HIGH()
        else -> AUTO()
    }

    /**
     * Time-shift helper callback; a null programme opens no dialog.
     */
    override fun onEpgReplayRequested(epg: Epg?) {
        epg?.let { viewState.showTimeShiftServiceDialog(it) }
    }

    override fun showMessage(messageRes: Int) {
        viewState.showToastError(messageRes)
    }

    /**
     * On each attach the helper's callback is pointed at this presenter again. If there is a
     * current programme with time-shift available, only its extra data is reloaded and the
     * programme is kept. Otherwise the channel restarts through setChannel with no programme,
     * which fetches the current live one. Both paths reapply bitrate.
     */
    override fun attachView(view: TvChannelView?) {
        super.attachView(view)
        timeShiftServiceHelper.callback = this
        currentEpg?.let { epg ->
            val isActiveService = timeShiftServiceHelper.isTstvAvailable(currentChannel, epg)
            if (isActiveService) {
                loadAdditionalData(epg) { genre ->
                    viewState.updateMetaData(
                        currentChannel,
                        currentEpg,
                        genre
                    )
                }
                viewState.setBitrate(bitrate)
                return
            }
        }
        setChannel(currentChannel, null)
        viewState.setBitrate(bitrate)
    }

    /**
     * Registers three screen-lifetime listeners: purchase events, the error screen's retry button
     * and the blocking screen's close event, which finishes the activity.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        addDisposable(billingEventsManager.getContentPurchasedObservable()
            .subscribe(SubscribeToPurchasedConsumer(this))
        )
        ErrorViewEventsDispatcher.setRetryButtonClickedListener { viewState.retryConnection(it) }
            .let { addDisposable(it) }
        BlockingScreenCloseDispatcher.subscribeOnClose {
            viewState.navigate {
                it.finishActivity()
            }
        }.let { addDisposable(it) }
    }

    /**
     * For CHANNEL clicks the label uses the channel title; for any other type it uses the current
     * programme's name, or an empty title when there is none. buildClickData can return null, and
     * then no event is sent.
     */
    fun sendButtonClickAnalytics(
        contentType: AnalyticClickContentTypes,
        buttonName: AnalyticButtonName,
        position: Int
    ) {
        val screenAnalyticData = if (contentType == AnalyticClickContentTypes.CHANNEL) {
            ScreenAnalytic.Data(
                AnalyticScreenLabelTypes.PLAYER_TV,
                title = currentChannel.title(),
                path = "user/channels"
            )
        } else {
            ScreenAnalytic.Data(
                AnalyticScreenLabelTypes.PLAYER_TV,
                title = currentEpg?.name ?: "",
                path = "user/epg/${currentEpg?.id}"
            )
        }
        TvButtonClickAnalyticsHelper.buildClickData(
            screenAnalyticData = screenAnalyticData,
            analyticButtonName = buttonName,
            contentType = contentType,
            position = position
        )?.let { analyticManager.sendButtonClickEvent(it) }
    }

    /**
     * Zips four sources: programmes near currentEpg, its genre, its saved media position and a PIN
     * check that runs after the age limit resolves. If any source fails, the whole result fails
     * and only the error branch runs. onLoaded is called only when the PIN check passes.
     */
    fun loadAdditionalData(currentEpg: Epg, onLoaded: (EpgGenre?) -> Unit) {
        val channelId = currentChannel.id

        // The query window is widened by overlapInSec on each side. For example, if UtcDates.F2
        // gives 1000 and 1600, the request covers 990 to 1610, so programmes that touch the edges
        // are still returned.
        val overlapInSec = 10L
        val startTime = UtcDates.F2(currentEpg.startTime) - overlapInSec
        val endTime = UtcDates.F2(currentEpg.endTime) + overlapInSec

        val programsSingle = tvInteractor.getEpgList(channelId, startTime, endTime)
            .subscribeOn(Schedulers.io())

        val genreSingle = tvInteractor.getTvDictionary()
            .subscribeOn(Schedulers.io())
            .map(GenreMapper(currentEpg))

        // When the preference is off or unset, None is supplied so the zip still gets a value
        // without a request.
        val mediaPositionSingle: Single<Optional<MediaPosition>> =
            if (corePreferences.mediaPositionsEnabled.getOrDefault(false)) {
                mediaPositionInteractor.getMediaPosition(ContentType.EPG, currentEpg.id)
                    .map(MediaPositionMapper(currentEpg))
                    .onErrorResumeNone()
            } else {
                Single.just(None)
            }

        val ageLevel = currentEpg.ageLevel.age
        // The profile age limit is requested only until it has been resolved once
        val ageLimitSingle = if (profileAgeLimit > 0) {
            Single.just(profileAgeLimit)
        } else {
            Single.zip(
                profileInteractor.loadCurrentProfile()
                    .subscribeOn(Schedulers.io()),
                ageLimitsInteractor.loadAgeLevels()
                    .subscribeOn(Schedulers.io()),
                AgeLimitZip()
            ).flatMap(AgeLimitMapper(this))
        }
        // The programme's age level goes into PinCodeMapper, where it is compared with the profile
        // limit produced by ageLimitSingle.
        val isPinValidWrapperSingle = ageLimitSingle
            .flatMap(PinCodeMapper(this, ageLevel))

        // EpgGenre.NONE, the GenreMapper fallback, is turned into a null genre here.
        val hasAdditionalDataSingle = Single.zip(programsSingle, genreSingle, mediaPositionSingle, isPinValidWrapperSingle,
            Function4 { epgBlock: List<Epg>, genre: EpgGenre, mediaPositionOptional: Optional<MediaPosition>, isPinCodeValid: Boolean ->
                AdditionalData(epgBlock, if (genre != EpgGenre.NONE) genre else null, mediaPositionOptional, isPinCodeValid)
            }
        )

        val subscription = UtcDates.f1(hasAdditionalDataSingle, schedulers)
            .subscribe({ hasAdditionalData ->
                val foundPrograms = hasAdditionalData.foundPrograms
                currentGenre = hasAdditionalData.genre
                val mediaPositionOptional = hasAdditionalData.mediaPositionOptional
                val isPinCodeValid = hasAdditionalData.isPinCodeValid

                // The channel, programme and genre are cached in the interactor before the PIN
                // result is checked, so this happens even when the user is sent back.
                tvInteractor.updateChannelEpgData(
                    ChannelEpgDataPair(
                        channel = currentChannel,
                        epgData = EpgData(
                            epg = currentEpg,
                            epgGenre = currentGenre
                        )
                    )
                )

                // Neighbours are taken in list order: prev is the last one starting before the
                // current programme, next is the first starting after it. For starts 10:00, 11:00
                // and 12:00 with the current one at 11:00, prev is 10:00 and next is 12:00.
                if (foundPrograms.isNotEmpty()) {
                    prevEpg = foundPrograms.lastOrNull { it.startTime.before(currentEpg.startTime) }
                    nextEpg = foundPrograms.firstOrNull { it.startTime.after(currentEpg.startTime) }
                    Timber.d("Prev (${prevEpg?.name}) and next (${nextEpg?.name}) epgs are loaded.")
                } else {
                    // No schedule around the programme: use 8-hour placeholders built from the channel
                    prevEpg = createEpg(
                        currentChannel,
                        UtcDates.s2(currentEpg.startTime, -TimeUnit.HOURS.toMillis(8)),
                        currentEpg.startTime
                    )
                    nextEpg = createEpg(
                        currentChannel,
                        currentEpg.endTime,
                        Date(currentEpg.endTime.time + TimeUnit.HOURS.toMillis(8))
                    )
                }

                // A failed PIN check leaves the screen, and then neither onLoaded nor the screen
                // analytic runs.
                if (!isPinCodeValid) {
                    viewState.navigate { it.navigateBack() }
                } else {
                    // The Optional is unwrapped to a nullable position; None, and any other
                    // subtype, gives null.
                    val position = when (mediaPositionOptional) {
                        is None -> {
                            Timber.d("MediaPositionData not loaded"); null
                        }
                        is Some<*> -> mediaPositionOptional.value as MediaPosition
                        else -> null
                    }
                    playerPositionHelper.handleEvent(PlayerPositionHelper.Event.LoadedNewMediaData(
                        channel = currentChannel,
                        epg = currentEpg,
                        mediaPosition = position
                    ))
                    onLoaded(currentGenre)
                    viewState.sendAnalytic(
                        ScreenAnalytic.Data(
                            AnalyticScreenLabelTypes.PLAYER_TV,
                            "user/epg/${currentEpg.id}"
                        )
                    )
                }
            }, { ex ->
                nextEpg = null
                prevEpg = null

                viewState.showError(errorMessageResolver.getErrorMessage(ex))
            })

        addDisposable(subscription)
    }

    /**
     * Fetches the channel's current programme. When there is none, position 0 is saved and a
     * placeholder programme built from the channel is shown. Its start is UtcDates.s2 applied to
     * the synced time and minus four hours, and its end is s2 applied to that start and plus eight
     * hours.
     */
    fun loadCurrentEpg(channel: Channel) {
        val disposable = UtcDates.f1(tvInteractor.getOptionalEpg(channel.id), schedulers)
            .doOnSubscribe { viewState.showProgressIndicator() }
            .subscribe({ optional ->
                val epg = optional.toNullable()
                if (epg == null) {
                    savePlayerPosition(0)

                    val fakeStartTime = UtcDates.s2(
                        Date(SyncedTime.currentTime),
                        -TimeUnit.HOURS.toMillis(4)
                    )

                    updateMetaData(createEpg(
                        channel,
                        fakeStartTime,
                        UtcDates.s2(fakeStartTime, TimeUnit.HOURS.toMillis(8))
                    ))
                } else {
                    setEpg(epg)
                }
            }, { ex ->
                viewState.showError(errorMessageResolver.getErrorMessage(ex))
            })

        addDisposable(disposable)
    }

    /**
     * currentChannel is set first because setEpg and loadCurrentEpg read it in their callbacks.
     * The availability check runs beside the programme load; only PurchaseError reaches the view,
     * and failures are just logged.
     */
    fun setChannel(channel: Channel, epg: Epg?) {
        currentChannel = channel

        if (epg != null) {
            setEpg(epg)
        } else {
            loadCurrentEpg(channel)
        }

        val contentId = channel.contentId()
        val subscription = UtcDates.f1(contentAvailabilityInteractor.getAvailabilityInfo(contentId), schedulers)
            .subscribe({ optional ->
                when (optional) {
                    is AvailabilityInfo.PurchaseError -> {
                        viewState.showPurchaseError()
                    }
                    else -> {
                    }
                }
            }, {
                Timber.e(it)
            })

        addDisposable(subscription)
    }

    /**
     * Reloads the programme by id. The past flag is read from the passed programme, not from the
     * reloaded one. A past programme without time-shift falls back to the channel's current live
     * programme, and currentEpg stays unchanged.
     */
    fun setEpg(epg: Epg) {
        val disposable = UtcDates.f1(tvInteractor.loadEpgById(epg.id), schedulers)
            .doOnSubscribe { viewState.showProgressIndicator() }
            .subscribe({ newEpg ->
                val isPastEpg = epg.isPastEpg
                if (isPastEpg) {
                    val isActive = timeShiftServiceHelper.isTstvAvailable(
                        currentChannel, newEpg, false
                    )
                    if (!isActive) {
                        loadCurrentEpg(currentChannel)
                        return@subscribe
                    }
                }
                currentEpg = newEpg
                updateMetaData(newEpg)
            }, { ex ->
                viewState.showError(errorMessageResolver.getErrorMessage(ex))
            })

        addDisposable(disposable)
    }

    /**
     * Passes the position to playerPositionHelper as a save event; loadCurrentEpg uses 0 when a
     * channel has no programme.
     */
    fun savePlayerPosition(position: Int) {
        playerPositionHelper.handleEvent(PlayerPositionHelper.Event.SavePlayerPosition(position))
    }

    // region creating utils
    fun createEpg(channel: Channel, startDate: Date, endDate: Date): Epg {
        Timber.d("startDate $startDate    ${startDate.time}")
        Timber.d("endDate   $endDate    ${endDate.time}")
        Timber.d(channel.streamUri)
        return Epg(
            id = 0,
            channelId = channel.id,
            ageLevel = channel.ageLevel,
            name = channel.name,
            startTime = startDate,
            endTime = endDate,
            description = channel.description,
            logo = channel.logo,
            genre = 0,
            isTstvAllowed = false,
            tstvOptionsEpg = null,
            hasReminder = false,
            isFavorite = false
        )
    }
    // endregion

    fun sendMediaPosition(position: Int) {
        // Channel-level positions are sent only when the preference is explicitly on; when it is
        // unset it counts as off.
        if (!corePreferences.mediaPositionsEnabled.getOrDefault(false)) {
            return
        }

        mediaPositionSender.sendPosition(
            MediaPositionRequest(currentChannel.id, ContentType.CHANNEL, position)
        )
    }

    /**
     * Stores the programme even when it is null. A null programme stops here, so the view metadata
     * is not refreshed and onLoadComplete is not called.
     */
    fun updateMetaData(epg: Epg?, onLoadComplete: () -> Unit = { }) {
        currentEpg = epg
        epg?.let {
            loadAdditionalData(epg) { genre ->
                onLoadComplete()
                viewState.updateMetaData(
                    currentChannel,
                    currentEpg,
                    genre
                )
            }
        }
    }

    /**
     * Forwards the time-shift service price straight to the view.
     */
    fun onTimeShiftServicePrice(servicePrice: Int) {
        viewState.showTimeShiftServicePrice(servicePrice)
    }

    /**
     * Pairs the profile with the age level list so AgeLimitMapper gets both in one value.
     */
    class AgeLimitZip : BiFunction<Optional<Profile>, AgeLevelList, Pair<Optional<Profile>, AgeLevelList>> {
        override fun apply(a: Optional<Profile>, b: AgeLevelList): Pair<Optional<Profile>, AgeLevelList> {
            return Pair(a, b)
        }
    }

    /**
     * Pairs the reloaded channel with its optional current programme for ChannelLoadedConsumer.
     */
    class Function4Pair : BiFunction<Channel, Optional<Epg>, Pair<Channel, Optional<Epg>>> {
        override fun apply(a: Channel, b: Optional<Epg>): Pair<Channel, Optional<Epg>> {
            return Pair(a, b)
        }
    }

    /**
     * Looks up the programme's genre id in the dictionary; a missing id gives EpgGenre.NONE.
     */
    class GenreMapper(private val epg: Epg) : Function<TvDictionary, EpgGenre> {
        override fun apply(tvDictionary: TvDictionary): EpgGenre {
            return tvDictionary.epgGenres.firstOrNull { it.id == epg.genre } ?: EpgGenre.NONE
        }
    }

    /**
     * Wraps the saved EPG position together with its programme.
     */
    class MediaPositionMapper(private val epg: Epg) : Function<MediaPositionData, Optional<MediaPosition>> {
        override fun apply(mediaPositionData: MediaPositionData): Optional<MediaPosition> {
            return UtcDates.D2(MediaPosition(ContentType.EPG, mediaPositionData, epg = epg))
        }
    }

    /**
     * Combined result of loadAdditionalData's four sources; genre is null when no dictionary entry
     * matched.
     */
    data class AdditionalData(
        val foundPrograms: List<Epg>,
        val genre: EpgGenre?,
        val mediaPositionOptional: Optional<MediaPosition>,
        val isPinCodeValid: Boolean
    )

    /**
     * Has a side effect: it writes presenter.profileAgeLimit. If the profile's default limit id
     * maps to age 18, it stores and emits 18. With no profile, or an unknown id, it stores -1 and
     * emits 0.
     */
    class AgeLimitMapper(private val presenter: TvChannelPresenter) : Function<Pair<Optional<Profile>, AgeLevelList>, Single<Int>> {
        override fun apply(input: Pair<Optional<Profile>, AgeLevelList>): Single<Int> {
            val ageLimitId = input.first.toNullable()?.defaultAgeLimitId
            presenter.profileAgeLimit = input.second.findForId(ageLimitId)?.age ?: -1
            return Single.just(if (presenter.profileAgeLimit <= 0) 0 else presenter.profileAgeLimit)
        }
    }

    /**
     * ageLimit holds the programme's age level. The flag passed to UtcDates.p is true when that
     * level does not exceed the profile limit; for example, level 18 against a profile limit of 12
     * passes false. Only the first result is taken and turned into a Single.
     */
    class PinCodeMapper(private val presenter: TvChannelPresenter, private val ageLimit: Int) : Function<Int, Single<Boolean>> {
        override fun apply(profileAgeLimit: Int): Single<Boolean> {
            return UtcDates.p(
                presenter.pinCodeHelper,
                android.R.id.content,
                ageLimit <= profileAgeLimit,
                true
            )
                .subscribeOn(Schedulers.io())
                .take(1)
                .map(PinResultMapper())
                .let { Single.fromObservable(it) }
        }
    }

    /**
     * Reduces a PIN validation result to its wasPinValidated flag.
     */
    class PinResultMapper : Function<PinValidationResult, Boolean> {
        override fun apply(source: PinValidationResult): Boolean {
            return source.wasPinValidated
        }

    }

    /**
     * Acts only if a purchase includes an option of SERVICE content type. Then it loads each
     * service purchase's service, keeps the first active one and hands it to
     * ServiceLoadedConsumer. A load error ends the stream in ServiceErrorConsumer.
     */
    class SubscribeToPurchasedConsumer(private val presenter: TvChannelPresenter) : Consumer<ArrayList<PurchaseOption>> {
        override fun accept(options: ArrayList<PurchaseOption>) {
            val activeService =
                options.any { it.contentType == ContentType.SERVICE }
            if (activeService) {
                presenter.addDisposable(UtcDates.e1(Observable.fromIterable(options)
                    .filter(ServicePurchasePredicate())
                    .flatMapSingle(ServiceMapper(presenter))
                    .filter(ActiveServicePredicate())
                    .take(1), presenter.schedulers)
                    .subscribe(ServiceLoadedConsumer(presenter), ServiceErrorConsumer()))
            }
        }
    }

    /**
     * Keeps only options that are service purchases, so ServiceMapper gets a serviceId for each of
     * them.
     */
    class ServicePurchasePredicate : Predicate<PurchaseOption> {
        override fun test(t: PurchaseOption): Boolean {
            return t.isServicePurchase
        }

    }
    /**
     * Loads the service named by the purchase option.
     */
    class ServiceMapper(private val presenter: TvChannelPresenter) : Function<PurchaseOption, Single<Service>> {
        override fun apply(t: PurchaseOption): Single<Service> {
            return presenter.serviceInteractor.getService(t.serviceId!!)
        }
    }

    /**
     * Lets through only active services, so inactive purchases trigger no reload.
     */
    class ActiveServicePredicate : Predicate<Service> {
        override fun test(t: Service): Boolean {
            return t.active
        }
    }

    /**
     * The service itself is ignored. Its arrival triggers a parallel reload of the current channel
     * and its current programme.
     */
    class ServiceLoadedConsumer(private val presenter: TvChannelPresenter) : Consumer<Service> {
        override fun accept(ignored: Service) {
            val channelSingle = presenter.tvInteractor.getChannel(presenter.currentChannel.id)
                .subscribeOn(Schedulers.io())
            val epgSingle = presenter.tvInteractor.getOptionalEpg(presenter.currentChannel.id)
                .subscribeOn(Schedulers.io())

            val subscription = UtcDates.f1(Single
                .zip(channelSingle, epgSingle, Function4Pair()), presenter.schedulers)
                .subscribe(ChannelLoadedConsumer(presenter), ChannelErrorConsumer(presenter))

            presenter.addDisposable(subscription)
        }
    }

    /**
     * Applies the reload only when the channel has a current programme; otherwise the channel is
     * not replaced either.
     */
    class ChannelLoadedConsumer(private val presenter: TvChannelPresenter) : Consumer<Pair<Channel, Optional<Epg>>> {
        override fun accept(t: Pair<Channel, Optional<Epg>>) {
            val epg = t.second.toNullable()
            epg?.let {
                presenter.currentChannel = t.first
                presenter.viewState.updateEpgAndChannelForPlayer(it, t.first)
                presenter.updateMetaData(epg)
            }
        }
    }

    /**
     * Shows reload failures on the view using the resolved error message.
     */
    class ChannelErrorConsumer(private val presenter: TvChannelPresenter) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(t))
        }
    }

    /**
     * Service load failures are only logged, and the screen is left as it is.
     */
    class ServiceErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t, "Not loaded service")
        }
    }

}
