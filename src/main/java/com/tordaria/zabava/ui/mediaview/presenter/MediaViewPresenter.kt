/*
 * Loads the media view named by mediaViewTarget, hands it to the Moxy view state, and reports
 * screen and block-focus analytics with a path built from that target. On first attach it loads
 * once and subscribes to the billing purchase-options stream, where every emission triggers a
 * fresh load through ContentPurchasedConsumer. Both subscriptions are registered with
 * addDisposable. mediaViewTarget has to be assigned before the first view attaches, because
 * loading and path building both read it. Load errors are only logged.
 */
package com.tordaria.zabava.ui.mediaview.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import com.tordaria.zabava.ui.mediaview.view.MediaViewView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.internal.functions.Functions
import java.util.Locale
import moxy.InjectViewState
import ru.rt.video.app.analytic.api.data.SendBlockFocusEventRequest
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.BlockFocusData
import ru.rt.video.app.analytic.helpers.PageAnalyticData
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.mediaview.Banner
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

@InjectViewState
class MediaViewPresenter(
    private val menuLoadInteractor: IMenuLoadInteractor,
    private val billingEventsManager: IBillingEventsManager,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<MediaViewView>() {

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()
    /**
     * Must be set before onFirstViewAttach, loadMediaView or buildMediaViewPath runs; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mediaViewTarget: TargetLink.MediaView
    /**
     * Filled from the returned media view on each successful load and stays null until the first
     * load succeeds.
     */
    var pageAnalytic: PageAnalyticData? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        loadMediaView()
        addDisposable(billingEventsManager.getPurchaseOptionsStream()
            .subscribe(ContentPurchasedConsumer(this), Functions.ON_ERROR_MISSING))
    }

    /**
     * Prefers the alias: a target named "kids" gives "user/media_views/alias/kids", while a target
     * with a null name and id 42 gives "user/media_views/42".
     */
    fun buildMediaViewPath(): String {
        val idOrAlias = if (mediaViewTarget.name == null) mediaViewTarget.id else "alias/${mediaViewTarget.name}"
        return "user/media_views/$idOrAlias"
    }


    fun loadMediaView() {
        // Each call adds its own subscription, and earlier loads are not cancelled, so the results
        // are applied in the order they arrive.
        val disposable = UtcDates.f1(menuLoadInteractor.loadMediaViewByLink(mediaViewTarget), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({ mediaView ->
                pageAnalytic = PageAnalyticData(mediaView.id, mediaView.name, "media_views/${mediaView.id}")

                viewState.showLoadedData(mediaView)
                // The screen event, unlike pageAnalytic, uses the alias-aware path from
                // buildMediaViewPath.
                viewState.sendAnalytic(ScreenAnalytic.Data(AnalyticScreenLabelTypes.MEDIA_VIEW, mediaView.name, buildMediaViewPath()))
            }, { throwable ->
                Timber.e(throwable, errorMessageResolver.getErrorMessage(throwable))
            })
        addDisposable(disposable)
    }

    /**
     * Reports the focused block and item; the screen label's name is left empty, so only the path
     * identifies the screen.
     */
    fun sendBlockFocusEvent(
        item: Any?,
        mediaBlockHeaderItem: MediaViewRowsCreator.MediaBlockHeaderItem?,
        rowPosition: Int
    ) {
        viewState.sendBlockFocusData(
            BlockFocusData(
                ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.MEDIA_VIEW,
                    "",
                    buildMediaViewPath()
                ),
                SendBlockFocusEventRequest(
                    blockName = "${mediaBlockHeaderItem?.name ?: ""}",
                    blockType = "${mediaBlockHeaderItem?.blockType}".lowercase(Locale.getDefault()),
                    blockPosition = rowPosition + 1,
                    blockContent = when (item) {
                        is Banner -> UtcDates.q1(
                            SendBlockFocusEventRequest.BlockContent(
                                banner = item.id
                            )
                        )
                        is Channel -> UtcDates.q1(
                            SendBlockFocusEventRequest.BlockContent(
                                channel = item.id
                            )
                        )
                        is MediaItem -> UtcDates.q1(
                            SendBlockFocusEventRequest.BlockContent(
                                mediaItem = item.id
                            )
                        )
                        is Epg -> UtcDates.q1(
                            SendBlockFocusEventRequest.BlockContent(
                                epg = item.id
                            )
                        )
                        is Service -> UtcDates.q1(
                            SendBlockFocusEventRequest.BlockContent(
                                service = item.id
                            )
                        )
                        is KaraokeItem -> UtcDates.q1(
                            SendBlockFocusEventRequest.BlockContent(
                                karaokeItem = item.id
                            )
                        )
                        else -> emptyList()
                    },
                    blockVisibility = 100,
                    abTest = mediaBlockHeaderItem?.abTest
                )
            )
        )
    }
}
