/*
 * Drives the media item details screen. loadMediaItemData fetches an item with its media view and,
 * for a series, its seasons, and stores the result in mediaDataHolder. showMediaItemFullInfo then
 * rebuilds the action list and the background preview. A season is shown through its first episode
 * rather than through itself. The actions list mirrors the buttons in the view so updateActions
 * can replay them, and playEpisode picks an episode from seasonsWithEpisodes and reloads it
 * through the same path. onFirstViewAttach wires billing, purchase, media position and retry
 * events back into these loads.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsView
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.MultipleClickLocker
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.TvButtonClickAnalyticsHelper

import io.reactivex.Single
import ru.rt.video.app.billing.api.data.PurchaseStatus
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState

import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.events.AnalyticButtonName
import ru.rt.video.app.analytic.events.AnalyticClickContentTypes
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ButtonClickEventAnalyticData
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes
import ru.rt.video.app.networkdata.data.lastEpisodeWithMediaPosition
import ru.rt.video.app.networkdata.data.nextEpisodeAfterWatchedEpisode
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

import timber.log.Timber

/**
 * Презентер экрана с детальной информацией об объекте
 */
@InjectViewState
class MediaItemDetailsPresenter(
    internal val mediaItemInteractor: IMediaItemInteractor,
    internal val favoritesInteractor: IFavoritesInteractor,
    private val mediaPositionInteractor: IMediaPositionInteractor,
    private val billingEventsManager: IBillingEventsManager,
    internal val rxSchedulers: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver,
    internal val errorMessageResolver: ErrorMessageResolver,
    private val analyticManager: AnalyticManager
) : BaseMvpPresenter<MediaItemDetailsView>() {

    /**
     * Season chosen on screen. Its orderNumber feeds episode previews and trailer info, which fall
     * back to 0 and -1 when it is null.
     */
    var selectedSeason: Season? = null
    var selectedEpisodeNumber: Int? = null
    /** Trailer position saved by the view on pause, in ms; taken back once on resume. */
    var currentPosition: Int? = null

    private var screenAnalytic: ScreenAnalytic = ScreenAnalytic.Empty()

    /**
     * Actions last sent to the view, in display order. showMediaItemFullInfo refills this list and
     * updateActions replays it.
     */
    val actions = mutableListOf<CustomAction>()
    /**
     * Item currently on screen. loadMediaItemData fills it before any display step reads it.
     */
    var mediaDataHolder: MediaDataHolder = MediaDataHolder()

    override fun getScreenAnalytic() = screenAnalytic

    /**
     * Seasons with their episodes, read by playEpisode to choose which episode to open.
     */
    internal var seasonsWithEpisodes: List<SeasonWithEpisodes> = emptyList()

    internal val multipleClickLocker: MultipleClickLocker =
        MultipleClickLocker()

    /**
     * Загружает данные по заданному id объекта медиабиблиотеки
     * @param itemId id объекта
     * @param fetchFullInfo признак полной загрузки объекта
     * @param partialMediaItemInfo если он предоставлен, то мы уже имеем критичиную информацию об объекте для работы
     * @param reload если true, то это перезагрузка данных для текущего раздела
     * @param retryAction действие, которое вызывается при повторной попытке загрузки данных
     */
    fun loadMediaItemData(
        itemId: Int,
        fetchFullInfo: Boolean,
        partialMediaItemInfo: MediaItemFullInfo? = null,
        reload: Boolean = false,
        retryAction: (() -> Unit)? = null,
        loadDataAction: (() -> Unit)? = null
    ) {
        // Chooses the source. With no partial info and fetchFullInfo true, the request goes
        // through UtcDates.E0. With no partial info otherwise, full info is fetched first. In the
        // remaining paths a season resolves through its first episode, and other types get their
        // media view and seasons. For example, partial info of type SEASON skips
        // getMediaItemFullInfo for the season and goes straight to loadMediaItemDataForSeason.
        val source: Single<MediaItemData> = if (partialMediaItemInfo == null) {
            if (fetchFullInfo) {
                UtcDates.E0(mediaItemInteractor, itemId, fetchFullInfo, 0, 4, null)
            } else {
                mediaItemInteractor.getMediaItemFullInfo(itemId)
                    .flatMap { mediaItemFullInfo ->
                        if (mediaItemFullInfo.type == MediaItemType.SEASON) {
                            loadMediaItemDataForSeason(mediaItemFullInfo)
                        } else {
                            loadAdditionalMediaItemData(mediaItemFullInfo)
                        }
                    }
            }
        } else {
            if (partialMediaItemInfo.type == MediaItemType.SEASON) {
                loadMediaItemDataForSeason(partialMediaItemInfo)
            } else {
                loadAdditionalMediaItemData(partialMediaItemInfo)
            }
        }

        // The holder is written inside the chain, before the subscriber runs, because
        // showMediaItemFullInfo returns early while mediaDataHolder.mediaItemFullInfo is null.
        val disposable = UtcDates.f1(
            source.flatMap { mediaItemData ->
                mediaDataHolder.mediaItemData = mediaItemData
                mediaDataHolder.mediaItemFullInfo = mediaItemData.mediaItemFullInfo
                Single.just(mediaItemData)
            },
            rxSchedulers
        )
            .withSingleProgress()
            .subscribe(
                { mediaItemData -> if (loadDataAction != null) loadDataAction() else showMediaItemFullInfo(mediaItemData, reload) },
                LoadMediaItemDataErrorConsumer(this, retryAction)
            )
        addDisposable(disposable)
    }

    /**
     * Отправляет аналитику клика по кнопке в детальной карточке медиаитема (по-умолчанию кнопка Лайк)
     *  @param analyticClickContentTypes - тип контента, по которому был совершён клик
     *  @param analyticsButtonName - кнопка, по которой было совершено нажатие
     */
    fun sendButtonClickAnalytics(
        analyticClickContentTypes: AnalyticClickContentTypes = AnalyticClickContentTypes.MEDIA_ITEM,
        analyticsButtonName: AnalyticButtonName = AnalyticButtonName.LIKE
    ) {
        // No analytics are sent until an item has been loaded.
        val info = mediaDataHolder.mediaItemFullInfo ?: return

        // The screen label, item name and the path user/media_items/<id> describe where the click
        // happened, and info.contentId() is passed as the position.
        val screenAnalyticData = ScreenAnalytic.Data(
            AnalyticScreenLabelTypes.MEDIA_ITEM,
            info.name,
            "user/media_items/${info.id}"
        )

        val clickData: ButtonClickEventAnalyticData? = TvButtonClickAnalyticsHelper.buildClickData(
            screenAnalyticData = screenAnalyticData,
            analyticButtonName = analyticsButtonName,
            contentType = analyticClickContentTypes,
            position = info.contentId()
        )

        // buildClickData may return null, and then no click event is sent.
        if (clickData != null) {
            analyticManager.sendButtonClickEvent(clickData)
        }
    }

    internal fun loadAdditionalMediaItemData(mediaItemFullInfo: MediaItemFullInfo): Single<MediaItemData> {
        // Seasons are requested only for a SERIES. -1 marks every other type, which gets an empty
        // SeasonList instead.
        val targetMediaItemId = if (mediaItemFullInfo.type == MediaItemType.SERIES) {
            mediaItemFullInfo.id
        } else {
            -1 // загружаем сезоны, только если открыта страница сериала
        }
        val seasonsSingle = if (targetMediaItemId != -1) {
            mediaItemInteractor.getSeasons(targetMediaItemId)
        } else {
            Single.just(SeasonList.emptyList())
        }
        val mediaViewSingle = mediaItemInteractor.getMediaViewForItem(mediaItemFullInfo.id)
        // Both requests run on the io scheduler and are zipped, so the result waits for both and
        // fails if either fails. The full info passed in is kept as it is.
        return Single.zip(
            mediaViewSingle.subscribeOn(Schedulers.io()),
            seasonsSingle.subscribeOn(Schedulers.io()),
            BiFunction<MediaView, SeasonList, MediaItemData> { mediaView, seasons ->
                MediaItemData(
                    mediaItemFullInfo = mediaItemFullInfo,
                    mediaView = mediaView,
                    seasons = seasons
                )
            }
        )
    }

    /**
     * Вызывается, когда необходимо обновить информацию об эпизоде и воспроизвести его трейлер.
     *
     * @param episodeId идентификатор эпизода
     * @param switchMedia true, чтобы показать информацию о загруженном эпизоде, иначе информацию о текущем объекте
     * @param launchTrailer true, чтобы открыть трейлер эпизода
     */
    fun loadEpisodeInfoAndLaunchTrailer(episodeId: Int, switchMedia: Boolean, launchTrailer: Boolean) {
        // Errors are only logged, and the screen stays unchanged.
        val disposable =
            UtcDates.f1(mediaItemInteractor.getMediaItemFullInfo(episodeId), rxSchedulers)
                .subscribe({ episodeFullInfo ->
                    showPreviewAsset(episodeFullInfo, selectedSeason?.orderNumber ?: 0)
                    // With no selected season the preview gets order number 0 while the trailer
                    // info gets -1. When switchMedia is false, the loaded item's info is kept but
                    // the episode's own order number is still passed.
                    viewState.updateTrailerInfo(
                        if (switchMedia) episodeFullInfo else mediaDataHolder.mediaItemData?.mediaItemFullInfo!!,
                        selectedSeason?.orderNumber ?: -1, episodeFullInfo.orderNumber
                    )
                    if (launchTrailer) {
                        viewState.navigate(LaunchTrailerRouterAction(episodeFullInfo))
                    }
                }, { Timber.e(it, "Error loading episode full info") })
        addDisposable(disposable)
    }

    internal fun loadMediaItemDataForSeason(season: MediaItemFullInfo): Single<MediaItemData> {
        // Resolves a season to its first episode. Episodes are fetched (second argument true),
        // then that episode's full info and media view are zipped. The season must have at least
        // one episode, since first() throws NoSuchElementException on an empty list. The result
        // carries the episode, not the season, and seasons is null, so no season list is loaded
        // afterwards.
        return mediaItemInteractor.getEpisodes(season.id, true).flatMap {
            val seasonFirstEpisodeId = it.items.first().id
            val episodeInfoSource = mediaItemInteractor.getMediaItemFullInfo(seasonFirstEpisodeId)
                .subscribeOn(Schedulers.io())
            val mediaViewSource =
                mediaItemInteractor.getMediaViewForItem(seasonFirstEpisodeId)
            Single.zip(
                episodeInfoSource,
                mediaViewSource.subscribeOn(Schedulers.io()),
                BiFunction<MediaItemFullInfo, MediaView, MediaItemData> { episodeInfo, mediaView ->
                    MediaItemData(mediaItemFullInfo = episodeInfo, mediaView = mediaView, seasons = null)
                }
            )
        }
    }

    /**
     * Billing results go to ContentPurchasedConsumer (a failure restores the actions, a success
     * for this item reloads it); a finished purchase reloads the current item, so purchase state
     * and actions are rebuilt. Before the first load these events do nothing.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        var disposable = billingEventsManager.getBillingStateStream()
            .subscribe(ContentPurchasedConsumer(this))
        addDisposable(disposable)

        val purchaseStatusDisposable = billingEventsManager.getPurchaseStatusStream()
            .filter { it.status == PurchaseStatus.State.ENDED }
            .subscribe {
                // Reloads whatever the holder shows with fetchFullInfo false, so the item, its
                // media view and its seasons are all fetched again. For a season, the holder shows
                // its first episode.
                mediaDataHolder.mediaItemFullInfo?.let { loadMediaItemData(it.id, false) }
            }
        addDisposable(purchaseStatusDisposable)

        // Position updates are delivered on the main thread before the view is notified.
        disposable = mediaPositionInteractor.observeUpdatedPositions()
            .observeOn(rxSchedulers.mainThreadScheduler)
            .subscribe({
                viewState.notifyMediaPositionChanged(it)
            }, { Timber.e(it) })
        addDisposable(disposable)

        // Retry on the error screen asks the view to load the item again.
        disposable = ErrorViewEventsDispatcher.setRetryButtonClickedListener { viewState.loadMediaItemInfo() }
        addDisposable(disposable)
    }

    fun showMediaItemFullInfo(mediaItemData: MediaItemData, fromLongClick: Boolean) {
        val currentFullInfo = mediaDataHolder.mediaItemFullInfo

        // Nothing is shown until loadMediaItemData has stored an item.
        if (currentFullInfo == null) return

        // Cleared first so that repeated calls, such as a reload after a purchase, do not stack
        // duplicate entries. This method only adds buttons to the view.
        actions.clear()
        // An episode, including the first episode that stands in for a season, gets the episode
        // layout.
        if (currentFullInfo.type == MediaItemType.EPISODE) {
            viewState.showEpisodeFullInfo(currentFullInfo, mediaItemData)
        } else {
            viewState.showMediaItemFullInfo(mediaItemData)
        }

        val purchaseHelper = PurchaseHelper(
            currentFullInfo.purchaseOptions,
            resourceResolver,
            currentFullInfo.usageModel
        )
        arrayOf(MediaItemType.SEASON, MediaItemType.SERIES).contains(currentFullInfo.type)
        // Action ids, as MediaItemDetailsEventHandler reads them: 2 plays an item the account may
        // watch, 5 buys the first option not yet bought (the period action), 6 opens the purchase
        // options, 3 is the favorites action.
        if (currentFullInfo.isAvailableToWatch) {
            CustomAction(2L, resourceResolver.getString(R.string.watch)).let {
                actions.add(it)
                viewState.addAction(it)
            }
        }
        // The period action is shown only when the helper builds one and the item is not
        // unsubscribable.
        val periodAction = purchaseHelper.buildPeriodAction(5L)
        if (periodAction != null && !purchaseHelper.unsubscribable) {
            actions.add(periodAction)
            viewState.addAction(periodAction)
        }

        // When the item is already watchable, the purchase button offers upgrade options instead
        // of purchase options.
        val purchaseActionTitle = if (currentFullInfo.isAvailableToWatch) {
            resourceResolver.getString(R.string.upgrade_purchase_options)
        } else {
            resourceResolver.getString(R.string.purchase_options)
        }
        // buildStatusAction returns null when there is no status action, and then no button is
        // added.
        purchaseHelper.buildStatusAction(6L, purchaseActionTitle)?.let {
            actions.add(it)
            viewState.addAction(it)
        }

        // add status label
        val purchaseOptionLabel = purchaseHelper.statusLabel
        viewState.setStatusLabel(purchaseOptionLabel)

        // add bookmark action
        val addFavoriteTitle = if (mediaDataHolder.loadedMediaItemFullInfo()?.isFavorite == true) {
            resourceResolver.getString(R.string.remove_from_favorites)
        } else {
            resourceResolver.getString(R.string.add_to_favorites)
        }
        CustomAction(3L, addFavoriteTitle).let {
            actions.add(it)
            viewState.addAction(it)
        }

        // Seasons with episodes are loaded only for a series that came with a season list, and
        // empty results are filtered out. The current info, when it is an episode, goes to
        // SeasonsLoadedConsumer together with fromLongClick.
        if (mediaDataHolder.loadedMediaItemFullInfo()?.type == MediaItemType.SERIES && mediaItemData.seasons?.items != null) {
            val episode =
                if (currentFullInfo.type == MediaItemType.EPISODE) mediaDataHolder.mediaItemFullInfo else null
            val seasonsWithEpisodesObservable =
                mediaItemInteractor.getSeasonsWithEpisodes(mediaItemData.seasons!!.items)
                    .filter { it.isNotEmpty() }
            val disposable = UtcDates.d1(seasonsWithEpisodesObservable, rxSchedulers)
                .subscribe(
                    SeasonsLoadedConsumer(this, episode, fromLongClick),
                    SeasonsLoadErrorConsumer
                )
            addDisposable(disposable)
        }

        // A long click on a film opens its details screen, and a long click on any other type does
        // nothing more. A normal display starts the preview with the holder's order number.
        if (fromLongClick) {
            if (currentFullInfo.type == MediaItemType.FILM) {
                viewState.navigate {
                    it.openMediaItemDetails(currentFullInfo)
                }
            }
        } else {
            showPreviewAsset(currentFullInfo, mediaDataHolder.orderNumber)
        }
    }

    fun showPreviewAsset(mediaItemFullInfo: MediaItemFullInfo, orderNumber: Int) {
        // Plays the first available preview asset as a background trailer. When there is none, the
        // static preview image is shown.
        val previewAsset = mediaItemFullInfo.firstAvailablePreviewAsset
        if (previewAsset != null) {
            viewState.playTrailerInBackground(previewAsset, mediaItemFullInfo, orderNumber)
        } else {
            viewState.showPreviewImage()
        }
    }

    /**
     * Начинает воспроизведение серии
     */
    fun playEpisode() {
        // Choice order: first the final episode of the last season if it is viewed, then the
        // episode from nextEpisodeAfterWatchedEpisode, then the one from
        // lastEpisodeWithMediaPosition, then the very first episode. For example, a viewed final
        // episode is replayed even when an earlier episode has a saved position.
        val nextWatchedEpisode: Episode? = seasonsWithEpisodes.lastEpisodeWithMediaPosition()
        val nextEpisodeData: Episode? = seasonsWithEpisodes.nextEpisodeAfterWatchedEpisode()
        // Requires at least one season, and the last season must have at least one episode; last()
        // throws NoSuchElementException on an empty list.
        val lastEpisode = seasonsWithEpisodes.last().episodes.last()
        val episodeId = if (lastEpisode.mediaPosition?.isViewed == true) {
            lastEpisode.id
        } else if (nextEpisodeData != null) {
            nextEpisodeData.id
        } else if (nextWatchedEpisode != null) {
            nextWatchedEpisode.id
        } else {
            seasonsWithEpisodes.firstOrNull()?.episodes?.firstOrNull()?.id
        }
        if (episodeId != null) {
            // Loaded with reload true, so the background preview is skipped.
            loadMediaItemData(episodeId, false, reload = true)
        }
    }

    fun markFavorite(
        data: MediaItemFullInfo,
        mediaItemId: Int,
        sendAnalytics: () -> Unit
    ) {
        // State changes only when the id matches the given data. Otherwise the call, including its
        // analytics callback, has no effect.
        if (data.id == mediaItemId) {
            data.isFavorite = true
            viewState.showRemoveFromFavoriteLabel()
            sendAnalytics()
        }
    }

    fun unmarkFavorite(
        data: MediaItemFullInfo,
        mediaItemId: Int
    ) {
        // Same id check as markFavorite; no analytics are sent on removal.
        if (data.id == mediaItemId) {
            data.isFavorite = false
            viewState.showAddToFavoriteLabel()
        }
    }

    /**
     * Shows the current actions again (for example after the favorite action changed).
     */
    fun updateActions() {
        // Clears the view's buttons first so the replay does not add duplicates.
        viewState.clearActions()
        actions.forEach { viewState.addAction(it) }
    }

    /**
     * Класс для хранения данных об объекте каталога
     */
    class MediaDataHolder {
        var mediaItemFullInfo: MediaItemFullInfo? = null
        var mediaItemData: MediaItemData? = null
        /**
         * Order number passed to the background preview by showMediaItemFullInfo; defaults to 0.
         */
        var orderNumber = 0

        /**
         * Order number of the held item only when it is an episode; -1 for any other type or when
         * nothing is held.
         */
        val episodeOrderNumber: Int
            get() = if (mediaItemFullInfo?.type == MediaItemType.EPISODE) {
                mediaItemFullInfo?.orderNumber ?: -1
            } else {
                -1
            }

        /**
         * Info from the last loaded MediaItemData, read for the favorite title and the series
         * check.
         */
        fun loadedMediaItemFullInfo(): MediaItemFullInfo? = mediaItemData?.mediaItemFullInfo
    }
}
