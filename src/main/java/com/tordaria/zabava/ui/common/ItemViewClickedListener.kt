/*
 * Turns a click on any Leanback card into navigation. onItemClicked first sends an element-click
 * analytics event when screen data is set, then offers the item to the screen's filter. Otherwise
 * it dispatches on the item's runtime type to the process methods or straight to the Router. Loads
 * that must finish before navigating subscribe on the io scheduler, deliver on the main thread and
 * are held in one shared CompositeDisposable until reset(). Failures are logged, run the caller's
 * optional callback and then show a resolved error message.
 */
package com.tordaria.zabava.ui.common

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.TvClickAnalyticsHelper
import io.reactivex.disposables.CompositeDisposable
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgFromHistory
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFromHistory
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.mediaview.Banner
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetChannel
import ru.rt.video.app.networkdata.data.mediaview.TargetChannelTheme
import ru.rt.video.app.networkdata.data.mediaview.TargetCollection
import ru.rt.video.app.networkdata.data.mediaview.TargetDefault
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaItem
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaItems
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetPlayer
import ru.rt.video.app.networkdata.data.mediaview.TargetService
import ru.rt.video.app.networkdata.data.mediaview.TargetServices
import ru.rt.video.app.networkdata.data.mediaview.TargetTv
import ru.rt.video.app.networkdata.data.mediaview.TargetTvPlayer
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

/**
 * The shared card-click dispatcher: sends the element-click analytics event, lets the screen's
 * itemClickFilter consume the click (true), and otherwise opens the screen the clicked item
 * stands for through the Router.
 */
class ItemViewClickedListener(
    private val router: Router,
    private val pinCodeHelper: IPinCodeHelper,
    private val mediaItemInteractor: IMediaItemInteractor,
    private val serviceInteractor: IServiceInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    private val tvInteractor: ITvInteractor,
    private val menuLoadInteractor: IMenuLoadInteractor,
    private val errorMessageResolver: ErrorMessageResolver,
    private val analyticManager: AnalyticManager
) : OnItemViewClickedListener {

    /** Returns true when the screen handled the click itself. */
    var itemClickFilter: ((Any) -> Boolean)? = null

    /**
     * While this is null no click analytics are sent; the dispatch below still runs.
     */
    var screenAnalytic: ScreenAnalytic.Data? = null

    /**
     * Holds every pending load started by the process methods, so reset() can drop them all at
     * once.
     */
    private val disposables = CompositeDisposable()

    /**
     * The analytics step comes before the filter, so clicks the screen consumes are still counted.
     */
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // A null item ends the call here, so it sends no analytics and opens nothing.
        if (item == null) return
        screenAnalytic?.let { analyticData ->
            val forcedPosition = TvClickAnalyticsHelper.getSelectedPosition(itemViewHolder?.view?.parent)
            // createElementClickData may return null, and then no event is sent.
            TvClickAnalyticsHelper.createElementClickData(analyticData, item, row, forcedPosition)?.let {
                analyticManager.send(analyticManager.eventHelper.createElementClickEvent(it))
            }
        }
        // With no filter set, the comparison with true fails and the click falls through to the
        // dispatch.
        if (itemClickFilter?.invoke(item) == true) return
        // Banner is checked before the broader Target<*> branch, and wrapper types are unwrapped
        // to their inner item. Only EpgFromHistory starts play, passing isStartPlay true; every
        // Epg branch and the Channel branch pass position 0. Unmatched types are only logged.
        when (item) {
            is MediaItem -> processMediaItemClicked(item)
            is MediaItemFromHistory -> processMediaItemClicked(item.mediaItem)
            is Episode -> router.openMediaItemDetailsById(item.id)
            is Epg -> processEpgClicked(item, 0, false)
            is EpgFromHistory -> processEpgClicked(item.epg, 0, true)
            is EpgData -> processEpgClicked(item.epg, 0, false)
            is Channel -> processChannelClicked(item, 0)
            is Service -> router.openServiceDetails(item)
            is KaraokeItem -> router.openKaraokePlayer(item)
            is Banner -> processTarget(item.target)
            is Target<*> -> processTarget(item)
            else -> Timber.d("No click handling for ${item.javaClass.simpleName}")
        }
    }

    /**
     * Loads the full info, asks for the PIN when the item's age level needs it and opens the
     * details screen. onErrorAction runs when loading fails.
     */
    fun processMediaItemClicked(mediaItem: MediaItem, onErrorAction: (() -> Unit)? = null) =
        processMediaItemIdClicked(mediaItem.id, onErrorAction)

    /**
     * The item's ageLevel id is passed to the PIN check. Emissions with wasPinValidated false are
     * dropped, so nothing opens until a validated one arrives. take(1) then opens the details at
     * most once and completes the chain.
     */
    fun processMediaItemIdClicked(mediaItemId: Int, onErrorAction: (() -> Unit)? = null) {
        disposables.add(
            mediaItemInteractor.getMediaItemFullInfo(mediaItemId)
                .subscribeOn(rxSchedulers.ioScheduler)
                .observeOn(rxSchedulers.mainThreadScheduler)
                .flatMapObservable { info ->
                    pinCodeHelper.checkPinCodeObservable(R.id.guided_step_container, info.ageLevel.id, null, true)
                        .filter { it.wasPinValidated }
                        .map { info }
                }
                .take(1)
                .subscribe({ router.openMediaItemDetails(it) }, { onError(it, onErrorAction) })
        )
    }

    /**
     * Loads the programme's channel, then Router.showChannel picks player or details.
     */
    fun processEpgClicked(epg: Epg, position: Int, isStartPlay: Boolean, onErrorAction: (() -> Unit)? = null) {
        // The channel is looked up by epg.channelId. On success the programme, the loaded channel,
        // the position and isStartPlay all go to showChannel.
        disposables.add(
            tvInteractor.getChannel(epg.channelId)
                .subscribeOn(rxSchedulers.ioScheduler)
                .observeOn(rxSchedulers.mainThreadScheduler)
                .subscribe({ router.showChannel(epg, it, position, isStartPlay) }, { onError(it, onErrorAction) })
        )
    }

    /**
     * The channel is already at hand, so it opens at once with a null programme and no load.
     */
    fun processChannelClicked(channel: Channel, position: Int, onErrorAction: (() -> Unit)? = null) {
        router.showChannel(null, channel, position)
    }

    /**
     * Several targets are rewritten before opening. TargetDefault is wrapped in a TargetMediaView,
     * and TargetCollection becomes a MediaItems link built from its categoryId and its own id.
     * TargetService, TargetChannel and TargetTvPlayer first load their entity; TargetTvPlayer uses
     * item.channelId rather than item.id. Both channel targets open at position 0. These three
     * loads pass no error callback to onError.
     */
    fun processTarget(target: Target<*>?) {
        when (target) {
            null -> return
            is TargetMediaView -> router.openMediaView(target)
            is TargetDefault -> router.openMediaView(TargetMediaView(target.item))
            is TargetMediaItem -> router.openMediaItemDetailsById(target.item.id)
            is TargetMediaItems -> router.openMediaItemList(target.item)
            is TargetCollection -> router.openMediaItemList(
                TargetLink.MediaItems(categoryId = target.item.categoryId, collectionId = target.item.id)
            )
            is TargetPlayer -> router.openVodPlayer(target.item.id)
            is TargetServices -> router.openServiceList()
            is TargetService -> disposables.add(
                serviceInteractor.getService(target.item.id)
                    .subscribeOn(rxSchedulers.ioScheduler)
                    .observeOn(rxSchedulers.mainThreadScheduler)
                    .subscribe({ router.openServiceDetails(it) }, { onError(it, null) })
            )
            is TargetChannel -> disposables.add(
                tvInteractor.getChannel(target.item.id)
                    .subscribeOn(rxSchedulers.ioScheduler)
                    .observeOn(rxSchedulers.mainThreadScheduler)
                    .subscribe({ router.openChannel(it, 0) }, { onError(it, null) })
            )
            is TargetTvPlayer -> disposables.add(
                tvInteractor.getChannel(target.item.channelId)
                    .subscribeOn(rxSchedulers.ioScheduler)
                    .observeOn(rxSchedulers.mainThreadScheduler)
                    .subscribe({ router.openChannel(it, 0) }, { onError(it, null) })
            )
            is TargetTv -> router.openEpg(target.item)
            is TargetChannelTheme -> router.openEpg(target.item)
            // Menu screens and the other links are opened by MainActivity from its target.
            else -> router.openMainWithTarget(target)
        }
    }

    /** Drops the loads still running, so their results don't reach a closed screen. */
    fun reset() {
        // clear() disposes the pending loads but leaves the container usable, so later clicks on
        // the same listener still work.
        disposables.clear()
    }

    /**
     * The error is logged first, then the caller's callback runs, and the Router shows the message
     * last.
     */
    private fun onError(error: Throwable, onErrorAction: (() -> Unit)?) {
        Timber.e(error)
        onErrorAction?.invoke()
        router.showError(errorMessageResolver.getErrorMessage(error))
    }
}
