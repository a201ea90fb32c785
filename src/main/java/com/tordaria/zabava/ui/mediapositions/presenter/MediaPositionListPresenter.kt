/*
 * Drives the media-positions screen. It loads the position-type dictionary and the first page of
 * positions together, builds the history and clear-history filters from them, and fetches further
 * pages on demand. loadData must succeed with a non-empty first page before fetchMediaPositions
 * sees a real selection, because until then historyFilter is a placeholder. applyFilter and
 * loadMoreItems hand their results to small consumer classes that reach back into this presenter's
 * view state, filters and canLoadMore. Position removals and updates from the interactor are
 * forwarded to the view for the presenter's whole lifetime.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaitem.list.MediaPositionFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.StringFilterDataItem
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionListView
import com.tordaria.zabava.utils.ErrorMessageResolver

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.MediaPositionDictionaryItem
import ru.rt.video.app.networkdata.data.MediaPositionsResponse
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.singleIoToMain

import timber.log.Timber

import ru.rt.video.vod.tv.R

@InjectViewState
class MediaPositionListPresenter(
    val mediaPositionInteractor: IMediaPositionInteractor,
    val schedulers: RxSchedulersAbs,
    val resourceResolver: IResourceResolver,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<MediaPositionListView>() {


    /**
     * Besides being the first history option, allHistoryItem is what applyFilter's success handler
     * compares the selection against to decide whether the clear-history filter is shown.
     */
    val allHistoryItem = MediaPositionDictionaryItem(resourceResolver.getString(R.string.media_position_all_history), 0, null)

    val clearHistoryItem = MediaPositionDictionaryItem(
        resourceResolver.getString(R.string.clear_history_button),
        0, null
    )

    /**
     * Stays a placeholder until loadData gets a non-empty page. Its selected StringFilterDataItem
     * is not a MediaPositionFilterDataItem, so fetchMediaPositions sends a null type while it is
     * in place.
     */
    var historyFilter: FilterItem = FilterItem(FilterData(FilterType.NONE, "EMPTY_FILTER_DATA", StringFilterDataItem(""), emptyList()))

    var clearHistoryFilter: FilterItem = FilterItem(FilterData(FilterType.NONE, "EMPTY_FILTER_DATA", StringFilterDataItem(""), emptyList()))

    private var screenAnalytic: ScreenAnalytic = ScreenAnalytic.Empty()

    /**
     * Gate for loadMoreItems. It is true only after loadData or loadMoreItems receives a page of
     * exactly 30 items, and it is false from the start of loadData or loadMoreItems until their
     * result arrives.
     */
    var canLoadMore: Boolean = false

    /**
     * The clear-history filter is offered only when history exists. For example, true gives
     * [historyFilter, clearHistoryFilter] and false gives [historyFilter].
     */
    fun getFilterItems(isAnyHistoryWatched: Boolean): List<FilterItem> {
        return if (isAnyHistoryWatched) {
            listOf(historyFilter, clearHistoryFilter)
        } else {
            listOf(historyFilter)
        }
    }

    override fun getScreenAnalytic(): ScreenAnalytic {
        return screenAnalytic
    }

    fun loadData() {
        val getVodDictionaryItemsSingle = mediaPositionInteractor.getPositionDictionary()
            .subscribeOn(Schedulers.io())

        // first page of 30 positions
        val requestSingle = mediaPositionInteractor.getMediaPositions(limit = 30)
            .subscribeOn(Schedulers.io())

        // Runs both requests in parallel and emits a pair once both succeed. A failure in either
        // goes to the error callback instead.
        val disposable = Single.zip(getVodDictionaryItemsSingle, requestSingle, BiFunction { dict: List<MediaPositionDictionaryItem>, list: MediaPositionsResponse ->
            Pair(dict, list)
        })
            .singleIoToMain(schedulers)
            .doOnSubscribe {
                // Hides the filter row and blocks paging while the reload is in flight.
                viewState.showFilters(null)
                canLoadMore = false
            }
            .subscribe(
                { (typeOptions, response) ->
                    Timber.d("Loaded reminders dictionary and list")

                    // With no positions, no filters are shown, and historyFilter and
                    // clearHistoryFilter keep their previous values.
                    val filters: List<FilterItem> = if (response.items.isEmpty()) {
                        emptyList()
                    } else {
                        // 'All history' is the first option and the initial selection, followed by
                        // one option per dictionary entry in dictionary order.
                        val historyFilterItem = MediaPositionFilterDataItem(allHistoryItem)
                        val historyFilterOptions = mutableListOf<FilterDataItem>(historyFilterItem)
                        typeOptions.forEach {
                            historyFilterOptions.add(MediaPositionFilterDataItem(it))
                        }
                        historyFilter = FilterItem(FilterData(FilterType.NONE, resourceResolver.getString(R.string.media_position_history), historyFilterItem, historyFilterOptions))
                        clearHistoryFilter = FilterItem(FilterData(FilterType.NONE, resourceResolver.getString(R.string.clear_history_button), MediaPositionFilterDataItem(clearHistoryItem), emptyList()))
                        getFilterItems(true)
                    }
                    // a full page means more positions may be available
                    canLoadMore = response.items.size == 30
                    viewState.showFiltersAndPositions(filters, response.items)
                },
                {
                    Timber.e(it, "Error loading reminders dictionary and list")
                    viewState.showLoadError(errorMessageResolver.getErrorMessage(it))
                }
            )
        unsubscribeOnDestroy(disposable)
    }

    fun fetchMediaPositions(itemsPage: Int): Single<MediaPositionsResponse> {
        // The type comes from historyFilter's current selection, not from an argument. A type is
        // sent as the lowercase of its name, and a missing wrapper, item or type sends null.
        val filterDataItem = historyFilter.filterData.selectedItem
        val mediaPositionFilterDataItem = (filterDataItem as? MediaPositionFilterDataItem)?.item
        // Uses the same page size of 30 as loadData, so the full-page check in the callers
        // matches.
        return mediaPositionInteractor.getMediaPositions(mediaPositionFilterDataItem?.type?.name?.lowercase(), itemsPage, 30)
    }

    fun sendScreenAnalytic(param: String) {
        viewState.sendAnalytic(
            ScreenAnalytic.Data(
                AnalyticScreenLabelTypes.SCREEN,
                resourceResolver.getString(R.string.media_positions_title),
                param
            )
        )
    }

    /**
     * Reports the screen once, then mirrors interactor removals and updates in the view. It also
     * makes the error view's retry button rerun loadData.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        sendScreenAnalytic("user/media_positions")

        val disposable = mediaPositionInteractor.observePositions()
            .observeOn(schedulers.mainThread())
            .subscribe { viewState.removeMediaPosition(it) }
        unsubscribeOnDestroy(disposable)

        val disposable2 = mediaPositionInteractor.observeUpdatedPositions()
            .observeOn(schedulers.mainThread())
            .subscribe(
                { viewState.notifyMediaPositionChanged(it) },
                { Timber.e(it) }
            )
        unsubscribeOnDestroy(disposable2)

        unsubscribeOnDestroy(ErrorViewEventsDispatcher.setRetryButtonClickedListener {
            loadData()
        })
    }

    /**
     * Reloads the first page for the history filter's selection; the filter row shows only the
     * history filter while the request runs.
     */
    fun applyFilter(filterItem: FilterDataItem?) {
        // Always requests from 0 with the selection already in historyFilter. filterItem itself
        // only shapes the analytics path in the success handler.
        val disposable = fetchMediaPositions(0)
            .singleIoToMain(schedulers)
            .doOnSubscribe(MediaPositionListPresenterApplyFilter1(this))
            .subscribe(MediaPositionListPresenterApplyFilter2(this, filterItem), MediaPositionListPresenterApplyFilter3(this))
        unsubscribeOnDestroy(disposable)
    }

    /**
     * Loads the page at offset while the last page was full; paging is off until it arrives.
     */
    fun loadMoreItems(offset: Int) {
        // Clearing the flag before the request makes repeated calls during a load start only one
        // request.
        if (!canLoadMore) return
        canLoadMore = false
        val disposable = fetchMediaPositions(offset)
            .singleIoToMain(schedulers)
            .subscribe(MediaPositionListPresenterLoadMoreItems1(this), MediaPositionListPresenterLoadMoreItems2(this))
        unsubscribeOnDestroy(disposable)
    }
}
