/*
 * Drives a TV service-details screen: it loads a service with its dictionary, shows the service's
 * texts, status, promo label, image and counts, builds the purchase and filter actions, and pages
 * the service's composition list under the selected filter. loadServiceFullData is the main path:
 * it zips the service and dictionary requests, turns the dictionary into filter items, stores the
 * service, then fetches the first page of items and the content media block before pushing actions
 * and items to the view. The presenter keeps mutable state that later calls read (service,
 * filterData, purchaseHelper, canLoadMore), so buildActions must run before hasMultipleVariants
 * gives an answer for the current service. onFirstViewAttach subscribes to billing streams that
 * reload the service or restore actions after purchase events, then starts the first load.
 */
package com.tordaria.zabava.ui.service.details.presenter

import androidx.leanback.widget.Action

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediaitem.details.widget.PurchaseVariantCustomAction
import com.tordaria.zabava.ui.service.details.ChannelThemeFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaitem.list.GenreFilterDataItem
import com.tordaria.zabava.ui.service.details.view.ServiceDetailsView
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.billing.api.data.PurchaseStatus
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.Genre
import ru.rt.video.app.networkdata.data.GetServiceItemsResponse
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceDictionary
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem
import ru.rt.video.app.networkdata.data.ServiceFullData
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockType
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

import timber.log.Timber

/**
 * Moxy presenter whose view calls go through viewState; every subscription is registered with
 * addToDisposables so it is tied to the presenter's lifetime.
 */
@InjectViewState
class ServiceDetailsPresenter(
    private val serviceInteractor: IServiceInteractor,
    private val billingEventsManager: IBillingEventsManager,
    internal val schedulers: RxSchedulersAbs,
    internal val resourceResolver: IResourceResolver
) : BaseMvpPresenter<ServiceDetailsView>() {

    /**
     * Must be assigned before getScreenAnalytic is called, or the lateinit read throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic
    /**
     * Recreated on every buildActions call, so click handling and redirectToBillingFragment always
     * use the helper built from the latest service.
     */
    var purchaseHelper: PurchaseHelper? = null
    /**
     * Set by the caller or by a successful load; showServiceInfo checks isInitialized, but the
     * billing stream handlers read it directly.
     */
    lateinit var service: Service
    /**
     * When null, loads fall back to service.id, which then requires service to be set.
     */
    var serviceId: Int? = null
    /**
     * True only when the last page came back full, so a further page may exist.
     */
    var canLoadMore: Boolean = false
    /**
     * Stays null until a dictionary with items is loaded; while null, no filter action is offered
     * and items load unfiltered.
     */
    var filterData: FilterData? = null
    /**
     * Second gate for the variants layout; even several variants are ignored while this is false.
     */
    var variantsEnabled = false

    private val allGenresTitle: String by lazy {
        resourceResolver.getString(R.string.all_genres)
    }
    private val compositionTitle: String by lazy {
        resourceResolver.getString(R.string.service_composition)
    }

    /**
     * Built at construction, so the lazy title is resolved then. Its Int.MIN_VALUE id is what
     * loadFilteredItems checks to treat "all genres" as no filter.
     */
    private val allGenre = Genre(Int.MIN_VALUE, allGenresTitle, -1)
    private val allGenresFilterItem = GenreFilterDataItem(allGenre)

    override fun getScreenAnalytic(): ScreenAnalytic {
        return defaultScreenAnalytic
    }

    /**
     * Builds either one action per variant payment method or the single period and status actions,
     * plus the composition filter action outside the variants layout.
     */
    private fun buildActions(): MutableList<Action> {
        val result = mutableListOf<Action>()
        val purchaseOptions = service.purchaseOptions
        // Replaced here before hasMultipleVariants is consulted, so the check below sees this
        // service's options.
        purchaseHelper = PurchaseHelper(purchaseOptions, resourceResolver)

        if (hasMultipleVariants()) {
            purchaseHelper?.let { helper ->
                val variantActions = mutableListOf<Action>()
                // Each variant contributes one action per payment method, all sharing
                // ACTION_PERIOD; e.g. two variants with two methods each give four actions.
                helper.purchaseOption?.variants?.forEach { variant ->
                    val duration = variant.duration
                    variant.paymentMethods.forEach { method ->
                        variantActions.add(
                            PurchaseVariantCustomAction(ACTION_PERIOD, method.textAmount, method.monthly, duration)
                        )
                    }
                }
                result.addAll(variantActions)
            }
        } else {
            purchaseHelper?.buildPeriodAction(ACTION_PERIOD)?.let { result.add(it) }
            purchaseHelper?.buildStatusAction(ACTION_STATUS, resourceResolver.getString(R.string.purchase_options))?.let {
                result.add(it)
            }
        }

        // The filter action only appears when a dictionary produced filterData and the variants
        // layout is not in use.
        if (filterData != null && !hasMultipleVariants()) {
            result.add(Action(ACTION_FILTER, resourceResolver.getString(R.string.service_composition).toUpperCase()))
        }

        return result
    }

    /**
     * Routes a click by action id; unknown ids and ACTION_RENEW do nothing beyond logging.
     */
    fun onActionClicked(action: Action) {
        when (action.id) {
            ACTION_PERIOD -> viewState.runWithRouter { router ->
                purchaseHelper?.purchaseOption?.let {
                    router.showBuyContentScreen(it) { authorizationManager ->
                        authorizationManager.setServiceAuthorization(service)
                    }
                }
                // Makes the lambda's value Unit whatever the let returned.
                Unit
            }
            ACTION_STATUS -> viewState.runWithRouter { router ->
                router.openPurchaseOptions(service)
                Unit
            }
            ACTION_FILTER -> if (action.id == ACTION_FILTER) {
                viewState.showFiltering(filterData, null)
            }
            ACTION_RENEW -> Unit.also { Timber.d("ACTION_RENEW clicked") }
            else -> Unit
        }
    }

    /**
     * Elvis binds tighter than the comparison, so this reads (count ?: 0) > 1; e.g. three variants
     * with variantsEnabled gives true, no helper gives 0 and false.
     */
    fun hasMultipleVariants(): Boolean {
        return purchaseHelper?.purchaseOption?.variants?.size ?: 0 > 1 && variantsEnabled
    }

    /**
     * Maps the selected filter item to a dictionary type and a one-element id list, or to nulls
     * for no filter.
     */
    fun loadFilteredItems(serviceId: Int, offset: Int): Single<GetServiceItemsResponse> {
        val item = filterData?.selectedItem
        val type: ServiceDictionaryTypeOfItem?
        val itemIds: ArrayList<Int>?
        if (item != null) {
            when {
                // The "all genres" item falls through to the else branch, so choosing it loads
                // unfiltered.
                item is GenreFilterDataItem && item.genre.id != allGenre.id -> {
                    type = item.type
                    itemIds = arrayListOf(item.genre.id)
                }
                item is ChannelThemeFilterDataItem -> {
                    // A channel theme with id Int.MAX_VALUE is treated like no selection.
                    if (item.channelTheme.id != Int.MAX_VALUE) {
                        type = item.type
                        itemIds = arrayListOf(item.channelTheme.id)
                    } else {
                        type = null
                        itemIds = null
                    }
                }
                else -> {
                    type = null
                    itemIds = null
                }
            }
        } else {
            type = null
            itemIds = null
        }
        // Requests up to CONTENT_CHUNK_SIZE items from offset; a null type and null ids load the
        // service items unfiltered.
        return serviceInteractor.loadServiceItems(serviceId, CONTENT_CHUNK_SIZE, offset, type, itemIds)
    }

    /**
     * One page of the composition list under the current filter, as its content items.
     */
    fun loadItemsObservable(serviceId: Int, offset: Int): Single<List<BaseContentItem>> =
        loadFilteredItems(serviceId, offset).map { it.items }

    /**
     * Opens the purchase of this service, as the period action does; used for content that is not
     * available to watch.
     */
    fun redirectToBillingFragment(router: Router) {
        // Does nothing when no helper has been built yet or it has no purchase option.
        purchaseHelper?.purchaseOption?.let {
            router.showBuyContentScreen(it) { authorizationManager ->
                authorizationManager.setServiceAuthorization(service)
            }
        }
    }

    /**
     * An explicit serviceId wins; otherwise the current service's id is reused for both requests.
     */
    fun loadServiceFullData(serviceId: Int? = null) {
        val itemsId = serviceId ?: service.id
        // The service and dictionary requests are zipped, so both must succeed; one failure goes
        // to the error handler and shows the error view.
        UtcDates.f1(
            serviceInteractor
                .getService(itemsId)
                .zipWith(
                    serviceInteractor.getServiceDictionary(serviceId ?: service.id).subscribeOn(Schedulers.io()),
                    BiFunction { service: Service, dictionary: ServiceDictionary ->
                        ServiceFullData(service, dictionary)
                    }
                ),
            schedulers
        )
            .doOnSubscribe { viewState.showGridLoadProgress() }
            .doOnSuccess { serviceFullData ->
                if (serviceFullData.serviceDictionary.items.isNotEmpty()) {
                    // Each dictionary group yields a header item with id -1 followed by one item
                    // per entry, channel-theme groups as ChannelThemeFilterDataItem and the rest
                    // as GenreFilterDataItem.
                    val filters = mutableListOf<FilterDataItem>()
                    for (dictionaryItem in serviceFullData.serviceDictionary.items) {
                        filters.add(GenreFilterDataItem(Genre(-1, dictionaryItem.name, -1)))
                        for (genre in dictionaryItem.items) {
                            filters.add(
                                if (dictionaryItem.type == ServiceDictionaryTypeOfItem.CHANNELS_THEMES) {
                                    ChannelThemeFilterDataItem(ChannelTheme(genre.id, genre.name), dictionaryItem.type)
                                } else {
                                    GenreFilterDataItem(genre, dictionaryItem.type)
                                }
                            )
                        }
                    }
                    filterData = FilterData(FilterType.GENRE, compositionTitle, null, filters)
                    // Puts the "all genres" item at the front of the same list passed to
                    // FilterData just above.
                    filters.add(0, allGenresFilterItem)
                }
                // Stored before the item request below, so buildActions and showServiceInfo work
                // on the new service and the request sees the new filterData.
                service = serviceFullData.service
                showServiceInfo()
            }
            .observeOn(Schedulers.io())
            .flatMap { loadFilteredItems(itemsId, 0) }
            .observeOn(schedulers.mainThread())
            .subscribe({ response ->

                val (items) = response
                // The media view is fetched separately and only its CONTENT block is shown; its
                // failures are only logged and do not affect the list.
                service.mediaViewId?.let { mediaViewId ->
                    UtcDates.f1(serviceInteractor.getMediaView(mediaViewId), schedulers)
                        .subscribe({ mediaView ->
                            mediaView.getMediaBlockByType(MediaBlockType.CONTENT)?.let { mediaBlock ->
                                viewState.showMediaViewBlock(
                                    MediaView(mediaView.id, mediaView.name, mutableListOf(mediaBlock))
                                )
                            }
                        }, {
                            Timber.e(it)
                        })
                        .addToDisposables()
                }
                // Arguments run left to right, so buildActions refreshes purchaseHelper before
                // hasMultipleVariants reads it.
                viewState.showActions(buildActions(), hasMultipleVariants())
                viewState.clearCompositionList()
                viewState.hideGridLoadProgress()
                // With a page size of 30, a first page of 30 items allows more loading while 12
                // items does not.
                canLoadMore = items.size == CONTENT_CHUNK_SIZE
                viewState.addItemsToCompositionList(items)
                // The list title is shown only when the first page has items.
                if (items.isNotEmpty()) {
                    viewState.showCompositionListTitle(resourceResolver.getString(R.string.full_composition))
                }

            }, {
                viewState.showErrorView()
                viewState.hideGridLoadProgress()
            })
            .addToDisposables()
    }

    /**
     * Returns silently until service is initialized, so calling it before any load is harmless.
     */
    fun showServiceInfo() {
        if (!::service.isInitialized) return
        viewState.showServiceName(service.name)
        viewState.showFullDescription(service.description)

        viewState.showServiceShortDescription(service.descriptionShort)

        // The status is taken from the last purchase option, with its action placeholder preferred
        // over its status text.
        val purchaseOption = service.purchaseOptions?.lastOrNull()
        val statusOrStub = purchaseOption?.purchaseInfo?.actionPlaceholder ?: purchaseOption?.purchaseInfo?.status

        // The status is hidden for an inactive or unknown-activity service, or when the text is
        // null or blank.
        if ((service.active != true) || statusOrStub.isNullOrBlank()) {
            viewState.hideStatus()
        } else {
            viewState.showStatus(statusOrStub)
        }

        val statusPlaceholder = purchaseOption?.purchaseInfo?.actionPlaceholder
        // The info line is shown only when the service is active and a placeholder exists.
        if ((service.active == true) && statusPlaceholder != null) {
            viewState.showInfo(true, statusPlaceholder)
        } else {
            viewState.showInfo(false, null)
        }

        // Without promo text nothing is sent, so an earlier label is not cleared here.
        val promoLabelText = service.promoLabelText
        if (promoLabelText != null) {
            val intColor = service.promoLabelColor?.lastOrNull()?.let { UtcDates.n(it, 0, 1) }
            viewState.showPromoLabel(promoLabelText, intColor)
        }

        // Only the last color in the list is passed with the image.
        viewState.showServiceImage(service.image, service.colors?.lastOrNull())

        val channelsCount = service.channelsCount
        val mediaItemsCount = service.mediaItemsCount
        val karaokeItemsCount = service.karaokeItemsCount
        // A channel title is produced only for a positive count; zero or null gives null.
        val channelsTitle = if (channelsCount != null && channelsCount > 0) {
            resourceResolver.getQuantityString(R.plurals.service_details_channels_title, channelsCount, channelsCount)
        } else {
            null
        }
        // Movies take precedence over karaoke: with 12 media items and 5 karaoke items only the
        // movies title is shown.
        val contentTitle = if (mediaItemsCount != null && mediaItemsCount > 0) {
            resourceResolver.getQuantityString(R.plurals.service_details_movies_title, mediaItemsCount, mediaItemsCount)
        } else if (karaokeItemsCount != null && karaokeItemsCount > 0) {
            resourceResolver.getQuantityString(R.plurals.service_details_karaoke_title, karaokeItemsCount, karaokeItemsCount)
        } else {
            null
        }
        viewState.showServiceContentCounts(channelsTitle, contentTitle)
    }

    /**
     * Subscribes to billing streams first, then shows whatever service is already set and starts
     * the load.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // When any of this service's purchase options shares a serviceId with an emitted option,
        // the service is reloaded and the actions and info redrawn; an empty emission matches
        // nothing.
        UtcDates.e1(billingEventsManager.getPurchaseOptionsStream(), schedulers)
            .subscribe { purchaseOptions: ArrayList<PurchaseOption> ->
                val purchased = service.purchaseOptions?.firstOrNull { purchaseOption ->
                    purchaseOptions.isNotEmpty()
                            && purchaseOptions.any {
                        it.serviceId == purchaseOption.serviceId
                    }
                }
                if (purchased != null) {
                    UtcDates.f1(serviceInteractor.getService(service.id), schedulers)
                        .subscribe({
                            service = it
                            viewState.showActions(buildActions(), hasMultipleVariants())
                            showServiceInfo()
                        }, {
                            Timber.d(it, "error reloading service after purchase")
                        })
                        .addToDisposables()
                }
            }
            .addToDisposables()

        // A STARTED status for one of this service's options swaps the progress indicator for the
        // progress action.
        billingEventsManager.getPurchaseStatusStream()
            .subscribe { (purchaseOption, status) ->
                val inProgress = service.purchaseOptions?.firstOrNull { it.serviceId == purchaseOption?.serviceId }
                if (inProgress != null && status == PurchaseStatus.State.STARTED) {
                    viewState.hideProgress()
                    viewState.showProgressAction(5L)
                }
            }
            .addToDisposables()

        // A billing failure hides progress and rebuilds the actions from the current service.
        billingEventsManager.getBillingStateStream()
            .subscribe {
                if (it is BillingState.Fail) {
                    viewState.hideProgress()
                    viewState.showActions(buildActions(), hasMultipleVariants())
                }
            }
            .addToDisposables()

        showServiceInfo()
        loadServiceFullData(serviceId)

        // Retry from the error view repeats the load with the same serviceId.
        ErrorViewEventsDispatcher.setRetryButtonClickedListener {
            loadServiceFullData(serviceId)
        }.addToDisposables()
    }

    companion object {
        /**
         * Action ids that onActionClicked switches on; variant actions reuse ACTION_PERIOD.
         */
        private const val ACTION_PERIOD = 1L
        private const val ACTION_STATUS = 2L
        private const val ACTION_FILTER = 3L
        private const val ACTION_RENEW = 4L
        /**
         * Page size for item requests and the threshold that sets canLoadMore.
         */
        private const val CONTENT_CHUNK_SIZE = 30
    }
}
