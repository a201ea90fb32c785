/*
 * Drives a TV programme guide screen. It loads the channel list, the programme dictionary, the
 * user's favourite and reminder programmes and the profile age limit, then feeds channels, theme
 * filters and per-channel programme lists to the view. loadMinimalNeededData must succeed before
 * the favourite and reminder id lists exist, and until then no programme gets those flags. Any
 * billing event makes updateChannelsList rebuild the channels. getChannelEpgsObservable serves
 * programme lists from a per-channel cache and inserts a placeholder when nothing is on air. A
 * favourite or reminder change updates the shared id lists, the programme's own flag and the
 * selected programme's action button together.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.ChannelEpgAction
import com.tordaria.zabava.ui.epg.tvguide.view.EpgView
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.service.details.helpers.TimeShiftServiceHelper
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.MultipleClickLocker
import com.tordaria.zabava.utils.TvButtonClickAnalyticsHelper

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function6
import io.reactivex.schedulers.Schedulers

import java.util.Date

import moxy.InjectViewState

import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.events.AnalyticButtonName
import ru.rt.video.app.analytic.events.AnalyticClickContentTypes
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.tv.ChannelEpgPair
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.RemindersList
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.TvDictionary
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.vod.tv.R

import timber.log.Timber

/**
 * The selection fields below are read and written by the public methods and by router actions that
 * receive this presenter, such as those toggling favourites and reminders.
 */
@InjectViewState
class EpgPresenter(
    internal val tvInteractor: ITvInteractor,
    internal val favoritesInteractor: IFavoritesInteractor,
    private val myCollectionInteractor: MyCollectionInteractor,
    internal val remindersInteractor: IRemindersInteractor,
    private val billingEventsManager: IBillingEventsManager,
    private val corePreferences: CorePreferences,
    internal val rxSchedulers: RxSchedulersAbs,
    internal val resourceResolver: IResourceResolver,
    internal val errorMessageResolver: ErrorMessageResolver,
    private val profileInteractor: IProfileInteractor,
    private val ageLimitsInteractor: IAgeLimitsInteractor,
    internal val serviceInteractor: IServiceInteractor,
    internal val timeShiftServiceHelper: TimeShiftServiceHelper,
    private val analyticManager: AnalyticManager
) : BaseMvpPresenter<EpgView>() {
    internal var screenAnalytic: ScreenAnalytic.Data? = null

    /**
     * Ids of programmes in the user's collection. The list stays null until loadMinimalNeededData
     * succeeds, so every ?. use before then does nothing; addEpgToFavorites and
     * removeEpgFromFavorites change it.
     */
    var favoriteEpgIds: MutableList<Int>? = null
    /**
     * Ids of programmes with reminders, taken only from reminders that carry a programme.
     * notifyEpgAddedToReminders and notifyEpgRemovedFromReminders change it.
     */
    var reminderEpgIds: MutableList<Int>? = null

    /**
     * Set by loadMinimalNeededData. getChannelEpgsObservable matches each programme's genre id
     * against this list and leaves the genre null while the list is null or has no match.
     */
    var epgGenres: List<EpgGenre>? = null
    var selectedTheme: ChannelTheme? = null
    @JvmField
    var selectedChannel: Channel? = null
    /**
     * The programme in the details pane. sendEpgAction only relabels a button when its programme
     * has this programme's id.
     */
    var selectedEpgData: EpgData? = null
    /**
     * setSelectedChannel keeps this in step with selectedChannel. updateChannelsList uses it to
     * find the same channel again in a freshly loaded list.
     */
    var selectedChannelId: Int? = null
    /**
     * Set when a purchase options event arrives and passed to showLastOpenedChannelAndEpg. Nothing
     * in this class sets it back to false.
     */
    var needsRefresh: Boolean = false

    /**
     * Used only when no theme is selected yet. If it is a channel theme link, updateChannelsList
     * picks the dictionary theme with the link's themeId.
     */
    var targetLink: TargetLink? = null
    var analytic: ScreenAnalytic = ScreenAnalytic.Empty()
    /**
     * Programme lists already fetched, keyed by channel id, without placeholder entries. Only
     * getChannelEpgsObservable fills or overwrites it.
     */
    var epgsByChannelId: MutableMap<Int, List<Epg>> = hashMapOf()
    var processedEpgIds = hashSetOf<Int>()
    val clickLocker = MultipleClickLocker()
    /**
     * Pseudo theme with id -1. It is the fallback filter when neither a selected theme nor a theme
     * link applies.
     */
    val allChannelsTheme = ChannelTheme(-1, resourceResolver.getString(R.string.all_channels))

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        disposables.add(remindersInteractor.getReminderStateChangedObservable()
            .observeOn(rxSchedulers.mainThreadScheduler)
            .subscribe { state ->
                // A reminder removed elsewhere is reflected on the programme shown here, if any.
                if (!state.isAddedToReminder) {
                    (listOfNotNull(selectedEpgData?.epg) + epgsByChannelId.values.flatten())
                        .firstOrNull { it.id == state.contentId }
                        ?.let { notifyEpgRemovedFromReminders(it) }
                }
            })
        // Each of the three billing streams reloads the channels and force-refreshes the selected
        // channel's programmes. Only purchase option changes also set needsRefresh.
        disposables.add(
            billingEventsManager.getPurchaseOptionsStream()
                .doOnNext { needsRefresh = true }
                .subscribe { updateChannelsList(true) }
        )
        disposables.add(
            billingEventsManager.getPurchaseStatusStream()
                .subscribe { updateChannelsList(true) }
        )
        disposables.add(
            billingEventsManager.getBillingStateStream()
                .subscribe { updateChannelsList(true) }
        )
        disposables.add(UtcDates.e1(tvInteractor.observeChannelEpgData(), rxSchedulers)
            .subscribe(
                {
                    // The channel must be set before updateEpgData runs, because that method only
                    // shows details when selectedChannel is non-null.
                    val (channel, epgData) = it
                    setSelectedChannel(channel)
                    updateEpgData(epgData, false)
                },
                { Timber.e(it) }
            ))

        loadMinimalNeededData()

        // An error screen's retry button reruns the same initial load.
        disposables.add(
            ErrorViewEventsDispatcher.setRetryButtonClickedListener {
                loadMinimalNeededData()
            }
        )
    }

    /**
     * Reports the time-shift service named by the selected programme's options through the
     * callback. A missing or zero service id gives null at once, and a failed lookup also gives
     * null, so each call ends in one callback.
     */
    fun loadTimeShiftService(onResultListener: (Service?) -> Unit) {
        val tstvChannelId = selectedEpgData?.epg?.tstvOptionsEpg?.tstvServiceId
        if (tstvChannelId != null && tstvChannelId != 0) {
            val disposable = UtcDates.f1(serviceInteractor.getService(tstvChannelId), rxSchedulers)
                .subscribe(
                    { onResultListener(it) },
                    { onResultListener(null) }
                )
            addDisposable(disposable)
        } else {
            onResultListener.invoke(null)
        }
    }

    /**
     * Picking the current channel again is ignored unless force is true. The given programme,
     * which may be null, becomes the selection along with the channel.
     */
    fun onChannelSelected(channel: Channel, epgData: EpgData?, force: Boolean) {
        if (selectedChannel != channel || force) {
            setSelectedChannel(channel)
            selectedEpgData = epgData
            viewState.showChannelWithEpgDetailsDelayed(channel, epgData, false)
        }
    }

    /**
     * Acts only on an actual theme change. It selects the theme in the view and sends a screen
     * analytic titled with the theme name, or "Multi epg" for a null theme. It then keeps that
     * data as screenAnalytic for channelClicked.
     */
    fun setChannelTheme(theme: ChannelTheme?) {
        if (selectedTheme != theme) {
            selectedTheme = theme
            viewState.selectTheme(selectedTheme)
            val data = ScreenAnalytic.Data(
                label = AnalyticScreenLabelTypes.EPG,
                title = theme?.name ?: "Multi epg",
                path = "user/channels"
            )
            viewState.sendAnalytic(data)
            screenAnalytic = data
        }
    }

    /**
     * Stores the programme and, when a channel is selected, marks it from the known favourite and
     * reminder ids before showing it. Flags are only ever set to true here, never cleared. Without
     * a selected channel the programme is stored but nothing is shown.
     */
    fun updateEpgData(epgData: EpgData, force: Boolean) {
        if (force || selectedEpgData != epgData) {
            selectedEpgData = epgData

            val channel = selectedChannel
            if (channel != null) {
                if (reminderEpgIds?.contains(epgData.epg.id) == true) {
                    epgData.epg.hasReminder = true
                }
                if (favoriteEpgIds?.contains(epgData.epg.id) == true) {
                    epgData.epg.isFavorite = true
                }

                viewState.showChannelWithEpgDetailsDelayed(channel, epgData, true)
            }
        }
    }

    /**
     * Reopens the remembered theme, channel and programme, and only when all three are set. A
     * channel without an id, or a failed programme load, gives an empty list, so the view is still
     * told to restore.
     */
    fun restoreLastOpenedEpgIfNeeded() {
        val channelTheme = selectedTheme
        val channel = selectedChannel
        val epgData = selectedEpgData
        if (channelTheme != null && channel != null && epgData != null) {
            val channelId = channel.id
            val observable = if (channelId != null) {
                getChannelEpgsObservable(channelId, false)
                    .onErrorReturn { arrayListOf() }
            } else {
                Single.just(arrayListOf<EpgData>())
            }
            val disposable = UtcDates.f1(observable, rxSchedulers)
                .subscribe({ epgs ->
                    viewState.showLastOpenedChannelAndEpg(channelTheme, channel, epgs, epgData, needsRefresh)
                }, { Timber.d(it) })
            addDisposable(disposable)
        }
    }

    /**
     * Keeps the channel and its id in step. A null channel clears both.
     */
    fun setSelectedChannel(channel: Channel?) {
        selectedChannelId = channel?.id
        selectedChannel = channel
    }

    /**
     * Drops the id, clears the flag and updates the view. If this is the selected programme, its
     * action 3 button is relabelled to offer adding the reminder again. The three favourite and
     * reminder methods below follow the same steps, using id 2 for favourites.
     */
    fun notifyEpgRemovedFromReminders(epg: Epg) {
        reminderEpgIds?.removeAll { it == epg.id }
        epg.hasReminder = false
        viewState.onEpgChanged(epg)
        sendEpgAction(3L, resourceResolver.getString(R.string.add_to_reminders), epg)
    }

    fun removeEpgFromFavorites(epg: Epg) {
        favoriteEpgIds?.removeAll { it == epg.id }
        epg.isFavorite = false
        viewState.onEpgChanged(epg)
        sendEpgAction(2L, resourceResolver.getString(R.string.add_to_favorites), epg)
    }

    /**
     * These ids match onActionClicked, where 2 toggles the favourite and 3 the reminder. So the
     * replaced button keeps its behaviour and only its title flips.
     */
    fun sendEpgAction(actionId: Long, title: String, epg: Epg) {
        val selectedEpg = selectedEpgData?.epg
        val channel = selectedChannel
        if (selectedEpg != null && channel != null && epg.id == selectedEpg.id) {
            viewState.onActionChanged(ChannelEpgAction(actionId, title, channel, epg))
        }
    }

    /**
     * The callback runs after the view update and before the action button is relabelled.
     * notifyEpgAddedToReminders uses the same order.
     */
    fun addEpgToFavorites(epg: Epg, function: () -> Unit = {}) {
        favoriteEpgIds?.add(epg.id)
        epg.isFavorite = true
        viewState.onEpgChanged(epg)
        function()
        sendEpgAction(2L, resourceResolver.getString(R.string.remove_from_favorites), epg)
    }

    fun notifyEpgAddedToReminders(epg: Epg, onSuccess: () -> Unit = {}) {
        reminderEpgIds?.add(epg.id)
        epg.hasReminder = true
        viewState.onEpgChanged(epg)
        onSuccess()
        sendEpgAction(3L, resourceResolver.getString(R.string.remove_from_reminders), epg)
    }

    fun sendButtonClickAnalytics(
        clickType: AnalyticClickContentTypes = AnalyticClickContentTypes.EPG,
        action: AnalyticButtonName,
        epg: Epg
    ) {
        // Uses a fixed EPG screen description rather than screenAnalytic, with the programme id as
        // position. When the helper returns null, no event is sent.
        val data = TvButtonClickAnalyticsHelper.buildClickData(
            screenAnalyticData = ScreenAnalytic.Data(AnalyticScreenLabelTypes.EPG, "Multi epg", "user/channels"),
            analyticButtonName = action,
            contentType = clickType,
            position = epg.id
        )
        data?.let { analyticManager.sendButtonClickEvent(it) }
    }

    /**
     * Returns the analytic field, which starts as ScreenAnalytic.Empty. The data built in
     * setChannelTheme goes to screenAnalytic instead.
     */
    override fun getScreenAnalytic(): ScreenAnalytic {
        return analytic
    }

    fun channelClicked(channel: Channel, position: Int?) {
        // The element click analytic is sent only after setChannelTheme has stored screenAnalytic.
        // Navigation happens either way.
        screenAnalytic?.let { clickAnalyticData ->
            viewState.sendElementClickedAnalytic(clickAnalyticData, channel, position)
        }
        viewState.navigate(ChannelClickedRouterAction(channel))
    }

    /**
     * Uses the cache unless forceRefresh is true. Any load error reaches the view as a resolved
     * message.
     */
    fun loadChannelEpgs(channel: Channel, forceRefresh: Boolean) {
        addDisposable(
            getChannelEpgsObservable(channel.id, forceRefresh)
                .subscribe(
                    { epgs ->
                        viewState.showEpgsForChannel(channel, epgs, null)
                    },
                    { error ->
                        viewState.showError(errorMessageResolver.getErrorMessage(error))
                    }
                )
        )
    }

    /**
     * Builds the display list for a channel in three steps: cached or freshly fetched programmes,
     * a placeholder when none is current, and the genre for each programme. Only fresh lists get
     * favourite and reminder flags from the id lists before caching. Cached lists are returned
     * without reapplying those lists.
     */
    fun getChannelEpgsObservable(channelId: Int, forceRefresh: Boolean): Single<List<EpgData>> {
        val cachedEpgs = epgsByChannelId[channelId]
        // The cached list is reused only when forceRefresh is false and an entry exists. Every
        // other call goes to tvInteractor and overwrites the cache.
        val observable = if (cachedEpgs != null && !forceRefresh) {
            Single.just(cachedEpgs)
        } else {
            UtcDates.f1(tvInteractor.getEpgForChannel(channelId), rxSchedulers)
                .doOnSuccess { epgs ->
                    favoriteEpgIds?.let { favoriteEpgIds ->
                        epgs.forEach { epg ->
                            if (favoriteEpgIds.contains(epg.id)) {
                                epg.isFavorite = true
                            }
                        }
                    }

                    reminderEpgIds?.let { reminderEpgIds ->
                        epgs.forEach { epg ->
                            if (reminderEpgIds.contains(epg.id)) {
                                epg.hasReminder = true
                            }
                        }
                    }

                    epgsByChannelId[channelId] = epgs
                }
        }
        return observable
            .map {
                // Working on a copy keeps the placeholder out of the list stored in
                // epgsByChannelId.
                val fixedEpgs = it.toMutableList()
                val currentEpg = fixedEpgs.firstOrNull { epg -> epg.isCurrentEpg }
                if (currentEpg == null) {
                    // No programme is on air now: fill the gap with a placeholder programme
                    val nowDate = Date(SyncedTime.currentTime)
                    // Both searches go by list order, so the placeholder lands in the right slot
                    // only if the programmes are sorted by time.
                    val epgAfterNow = fixedEpgs.firstOrNull {
                        it.startTime > nowDate
                    }
                    val epgBeforeNow = fixedEpgs.lastOrNull {
                        it.endTime < nowDate
                    }

                    // The placeholder fills the gap. It starts at the end of the last finished
                    // programme, or at now, and ends at the start of the next programme, or
                    // 100000000 ms after now. Example: programmes 10:00–11:00 and 12:00–13:00 at
                    // 11:30 give a placeholder 11:00–12:00.
                    val fakeStartTime = epgBeforeNow?.endTime ?: nowDate
                    val fakeEndTime = epgAfterNow?.startTime ?: Date(nowDate.time + 100000000)
                    val fakeEpg = Epg.generateFakeEpg(fakeStartTime, fakeEndTime)

                    if (epgBeforeNow != null && epgAfterNow != null) {
                        // The placeholder goes before the next programme. indexOf on the original
                        // list equals the index in the copy because nothing has been inserted yet.
                        // In the example the 12:00 programme has index 1, giving earlier
                        // programme, placeholder, later programme.
                        fixedEpgs.add(it.indexOf(epgAfterNow), fakeEpg)
                    } else if (epgBeforeNow != null && epgAfterNow == null) {
                        fixedEpgs.add(fakeEpg)
                    } else if (epgBeforeNow == null && epgAfterNow != null) {
                        // With only upcoming programmes, the placeholder runs from now to the
                        // first one and goes first.
                        fixedEpgs.add(0, fakeEpg)
                    } else {
                        // With no finished and no upcoming programme, as with an empty list, the
                        // placeholder runs from now to the fixed end and is appended.
                        fixedEpgs.add(fakeEpg)
                    }
                }

                val epgsData = mutableListOf<EpgData>()
                epgsData.addAll(fixedEpgs.map { nextEpg ->
                    val genre = epgGenres?.firstOrNull { it.id == nextEpg.genre }
                    EpgData(nextEpg, genre)
                })
                epgsData
            }
    }

    /**
     * Runs six loads in parallel on the io scheduler and continues only if all succeed. Any
     * failure shows the no-data view instead. On success it sets the profile age limit in the
     * view, the favourite and reminder id lists and epgGenres, then starts the view's appearance
     * animation.
     */
    fun loadMinimalNeededData() {
        val tvDictionarySingle = tvInteractor.getTvDictionary().subscribeOn(Schedulers.io())
        val tvChannels = tvInteractor.getChannelEpgPairs(withAdult = true, withEpg = true)
            .subscribeOn(Schedulers.io())

        // A logged-out user gets an empty collection without a request, so the favourite id list
        // starts empty.
        val myCollectionEpgIdsSingle = if (corePreferences.isLoggedIn.getOrDefault(false)) {
            myCollectionInteractor.getMyCollection(ContentType.EPG.toString(), 1000)
        } else {
            Single.just(MyCollectionInteractor.MyCollectionResult(emptyList(), 0))
        }
            .subscribeOn(Schedulers.io())
        val reminders = remindersInteractor.fetchReminders(ContentType.EPG)
            .subscribeOn(Schedulers.io())
        val profilesWithCurrentAgeLimits = profileInteractor.loadCurrentProfile()
            .subscribeOn(Schedulers.io())
        val ageLimits = ageLimitsInteractor.loadAgeLevels()
            .subscribeOn(Schedulers.io())

        val disposable = (
            UtcDates.f1(
                Single.zip(
                    tvDictionarySingle,
                    tvChannels,
                    myCollectionEpgIdsSingle,
                    reminders,
                    profilesWithCurrentAgeLimits,
                    ageLimits,
                    Function6 { tvDictionary: TvDictionary,
                                channelEpgPairs: List<ChannelEpgPair>,
                                myCollection: MyCollectionInteractor.MyCollectionResult,
                                remindersList: RemindersList,
                                optionalProfile: Optional<Profile>,
                                ageLevels: AgeLevelList ->
                        MinimalNeededData(
                            tvDictionary,
                            channelEpgPairs,
                            myCollection.items.filterIsInstance<Epg>(),
                            remindersList,
                            Pair(optionalProfile, ageLevels)
                        )
                    }
                ),
                rxSchedulers
            )
        ).withSingleProgress()
            .subscribe({ minimalNeededData ->
                val tvDictionary = minimalNeededData.tvDictionary
                val channelEpgPairs = minimalNeededData.channelEpgPairsList
                val favoritesEpg = minimalNeededData.favoritesEpg
                val remindersList = minimalNeededData.remindersList
                val optionalProfileWithAgeLimit = minimalNeededData.optionalProfileWithAgeLimit


                // Takes the age of the level matching the profile's default age limit id. With no
                // profile, the id is null and is still passed to findForId. With no matching
                // level, the age falls back to 0.
                viewState.setCurrentProfileAgeLimit(
                    optionalProfileWithAgeLimit
                        .first
                        .toNullable()
                        ?.defaultAgeLimitId
                        .let {
                            optionalProfileWithAgeLimit.second.findForId(it)
                        }
                        ?.age
                        ?: 0
                )

                // Only Epg items from the collection count, because filterIsInstance drops other
                // content types.
                val favoriteEpgIds = favoritesEpg
                    .map { epg -> epg.id }
                this.favoriteEpgIds = favoriteEpgIds.toMutableList()
                channelEpgPairs.forEach {
                    if (it.epg != null && favoriteEpgIds.contains(it.epg?.id)) {
                        it.epg?.isFavorite = true
                    }
                }

                // Reminders without a programme are skipped.
                val reminderEpgIds = remindersList.items
                    .mapNotNull { reminder -> reminder.epg?.id }
                this.reminderEpgIds = reminderEpgIds.toMutableList()
                channelEpgPairs.forEach {
                    if (it.epg != null && reminderEpgIds.contains(it.epg?.id)) {
                        it.epg?.hasReminder = true
                    }
                }
                // Stored for getChannelEpgsObservable. updateChannelsList looks genres up in its
                // own fresh dictionary instead.
                epgGenres = tvDictionary.epgGenres.toMutableList()
                viewState.animateViewsAppearance()
            },
                { throwable ->
                    Timber.e(throwable)
                    viewState.showNoData()
                }
            )
        addDisposable(disposable)
    }

    /**
     * Holds the zipped results. The profile and age levels are paired because the age limit needs
     * both.
     */
    data class MinimalNeededData(
        val tvDictionary: TvDictionary,
        val channelEpgPairsList: List<ChannelEpgPair>,
        val favoritesEpg: List<Epg>,
        val remindersList: RemindersList,
        val optionalProfileWithAgeLimit: Pair<Optional<Profile>, AgeLevelList>
    )

    /**
     * Reloads the dictionary and channels in parallel and builds display pairs. It then restores
     * the channel selection, the filters and the theme in the view. When withCurrentChannel is
     * true, which is how the billing streams call it, it also reloads the selected channel's
     * programmes past the cache.
     */
    fun updateChannelsList(withCurrentChannel: Boolean) {
        val disposable = UtcDates.f1(
            Single.zip(
                tvInteractor.getTvDictionary().subscribeOn(Schedulers.io()),
                tvInteractor.getChannelEpgPairs(withAdult = true, withEpg = true)
                    .subscribeOn(Schedulers.io()),
                BiFunction { tvDictionary: TvDictionary, channelEpgPairs: List<ChannelEpgPair> ->
                    Pair(tvDictionary, channelEpgPairs)
                }
            )
                .map {
                    val (tvDictionary, channelEpgPairs) = it

                    // The first channel marked last seen loses that mark when its id equals the
                    // last seen channel id stored in preferences.
                    channelEpgPairs
                        .firstOrNull { it.channel.isLastSeen }?.channel
                        ?.let {
                            val lastSeenChannelId = corePreferences.lastSeenChannelId.get()
                            if (lastSeenChannelId == it.id) {
                                it.isLastSeen = false
                            }
                        }

                    val channelEpgDataPairs = mutableListOf<ChannelEpgDataPair>()
                    channelEpgPairs.forEach {
                        // A channel without a current programme gets a placeholder running from
                        // now to 100000000 ms later.
                        val epg = it.epg ?: run {
                            val currentDate = Date(SyncedTime.currentTime)
                            Epg.generateFakeEpg(currentDate, Date(SyncedTime.currentTime + 100000000))
                        }

                        channelEpgDataPairs.add(
                            ChannelEpgDataPair(
                                it.channel,
                                EpgData(
                                    epg,
                                    tvDictionary.epgGenres.firstOrNull { g -> g.id == epg.genre }
                                )
                            )
                        )
                    }

                    val targetLink = this.targetLink
                    // Theme precedence is the selected theme, then the link's theme, then
                    // allChannelsTheme. A channel theme link whose id is not in the dictionary
                    // gives null. setChannelTheme ignores that null, since the selected theme is
                    // already null on this path.
                    val selectedChannelTheme = selectedTheme ?: if (targetLink is TargetLink.ChannelTheme) {
                        tvDictionary.channelsThemes.firstOrNull { it.id == targetLink.themeId }
                    } else {
                        allChannelsTheme
                    }

                    return@map Triple(channelEpgDataPairs, tvDictionary, selectedChannelTheme)
                },
            rxSchedulers
        )
            .subscribe({ (channelEpgPairs, tvDictionary, selectedChannelTheme) ->
                setSelectedChannel(
                    channelEpgPairs.firstOrNull { it.channel.id == selectedChannelId }?.channel
                )
                viewState.showChannels(channelEpgPairs)
                viewState.showFilters(tvDictionary.channelsThemes)
                setChannelTheme(selectedChannelTheme)
                // The selection was matched above by selectedChannelId against the new list. If
                // that channel is no longer listed, the selection is null and no programmes are
                // reloaded.
                if (withCurrentChannel) {
                    selectedChannel?.let { channel -> loadChannelEpgs(channel, true) }
                }
            },
                { throwable ->
                    Timber.e(throwable)
                    viewState.showNoData()
                }
            )

        addDisposable(disposable)
    }

    /**
     * A button of the programme details pane; the ids are those EpgActionUtils.buildActions gives.
     */
    fun onActionClicked(action: ChannelEpgAction) {
        // An action without a programme is ignored. Id 1 opens the programme, and 2 and 3 toggle
        // favourite and reminder through router actions given this presenter. Id 4 buys with the
        // channel's first purchase option, doing nothing if there is none, and passes
        // SHOW_EPG_SCREEN as the step after authorization. Id 5 lists purchase options, 6 opens
        // details and 7 opens the channel.
        val channel = action.channel
        val epg = action.epg ?: return
        when (action.id) {
            1L -> viewState.navigate(EpgClickedRouterAction(epg, channel))
            2L -> viewState.navigate(ToggleFavoriteRouterAction(this, epg))
            3L -> viewState.navigate(ToggleReminderRouterAction(this, epg))
            4L -> channel.purchaseOptions?.firstOrNull()?.let { purchaseOption ->
                viewState.navigate { router ->
                    router.showBuyContentScreen(purchaseOption) { authorizationManager ->
                        authorizationManager.setChannelAndEpgAuthorization(
                            channel,
                            epg,
                            AuthorizationManager.ActionAfterAuthorization.SHOW_EPG_SCREEN
                        )
                    }
                }
            }
            5L -> viewState.navigate { router -> router.openPurchaseOptions(channel) }
            6L -> viewState.navigate { router -> router.openEpgDetails(channel, epg) }
            7L -> viewState.navigate(ChannelClickedRouterAction(channel))
            // The time-shift action is the callback of loadTimeShiftService, so it receives null
            // when the programme has no service or the lookup fails.
            9L -> loadTimeShiftService(TimeShiftServiceClickedAction(this))
        }
    }

    /**
     * Plays the channel at the programme, or live when there is none.
     */
    fun showChannel(channel: Channel, epg: Epg?) {
        // router.showChannel takes the programme before the channel, and the programme may be
        // null.
        viewState.navigate { router -> router.showChannel(epg, channel) }
    }
}
