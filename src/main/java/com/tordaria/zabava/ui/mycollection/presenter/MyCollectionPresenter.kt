/*
 * Runs the my-collection screen. It loads the collection dictionary and the first page of items
 * together, and from the dictionary it builds three filter buttons: content category, sort and
 * collection filter. Further items are fetched by offset while the last page came back full. The
 * current category, filter and sort live in presenter fields, which applyFilter sets from the
 * chosen item and which later page requests reuse. Picking a filter first refetches the sort
 * options, then clears the other selections and reloads page one. Purchase events and the error
 * view's retry button both rerun the full load.
 */
package com.tordaria.zabava.ui.mycollection.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaitem.list.MyCollectionCategoryFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.MyCollectionFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.SortDataItem
import com.tordaria.zabava.ui.mediaitem.list.StringFilterDataItem
import com.tordaria.zabava.ui.mycollection.view.MyCollectionView
import com.tordaria.zabava.utils.ErrorMessageResolver

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.networkdata.data.SortDir
import ru.rt.video.app.networkdata.data.SortItem
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

import timber.log.Timber

/**
 * Moxy presenter that drives MyCollectionView through viewState, and it registers every
 * subscription with addToDisposables.
 */
@InjectViewState
class MyCollectionPresenter(
    private val myCollectionInteractor: MyCollectionInteractor,
    private val billingEventsManager: IBillingEventsManager,
    private val schedulers: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver,
    private val errorMessageResolver: ErrorMessageResolver,
    private val favoritesInteractor: IFavoritesInteractor
) : BaseMvpPresenter<MyCollectionView>() {

    /**
     * True only after the last first page or next page returned exactly PAGE_SIZE items; while it
     * is false, loadMoreItems requests nothing.
     */
    private var hasMoreItems: Boolean = false
    var selectedCategory: String? = null
    private var selectedFilter: String? = null

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    /**
     * Empty NONE-type filters hold these slots until loadData builds real ones from the
     * dictionary, and the sort slot keeps its old value whenever the dictionary has no sorts.
     */
    private var contentFilter = FilterItem(FilterData(FilterType.NONE, "EMPTY_FILTER_DATA", StringFilterDataItem(""), emptyList()))
    private var sortFilter = FilterItem(FilterData(FilterType.NONE, "EMPTY_FILTER_DATA", StringFilterDataItem(""), emptyList()))
    private var myCollectionFilter = FilterItem(FilterData(FilterType.NONE, "EMPTY_FILTER_DATA", StringFilterDataItem(""), emptyList()))

    /**
     * One instance is reused as the first entry of every rebuilt content filter list, so
     * applyFilter can recognise it as the reset entry.
     */
    private val allCollectionItem = StringFilterDataItem(resourceResolver.getString(R.string.my_collection_all_collection))

    /**
     * Resolved on first use and then kept for later sort and filter rebuilds.
     */
    private val sortTitle by lazy { resourceResolver.getString(R.string.sort_title) }
    private val filtersTitle by lazy { resourceResolver.getString(R.string.filters_title) }

    val favoriteIds = mutableListOf<Int>()

    companion object {
        private const val PAGE_SIZE = 20
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        favoritesInteractor
            .observeFavorites()
            .observeOn(schedulers.main())
            .subscribe { state ->
                if (state.isFavorite) {
                    favoriteIds.remove(state.contentId)
                } else {
                    favoriteIds.add(state.contentId)
                }
            }
            .addToDisposables()

        // Every purchase event reruns the full load, which refetches both the dictionary and the
        // first page.
        billingEventsManager.getPurchaseOptionsStream()
            .subscribe { loadData() }
            .addToDisposables()

        loadData()

        ErrorViewEventsDispatcher.setRetryButtonClickedListener {
            loadData()
        }.addToDisposables()
    }

    fun loadMoreItems(lastVisibleIndex: Int) {
        // A negative index means nothing is visible yet. Example: index 19 gives offset 20, so the
        // request starts right after the 20 items already shown.
        if (hasMoreItems && lastVisibleIndex > -1) {
            val offset = lastVisibleIndex + 1
            UtcDates.f1(
                myCollectionInteractor.getMyCollection(selectedCategory, PAGE_SIZE, offset, selectedFilter, sortSelection.first, sortSelection.second)
                    .map { it.items },
                schedulers
            )
                .doOnSubscribe { viewState.onLoadStarted() }
                .subscribe(
                    {
                        // A full page of 20 keeps paging on, while a reply of 7 or of zero ends
                        // it. Pages after the first go to showItems, and first pages go to
                        // showLoadResult.
                        hasMoreItems = it.size == PAGE_SIZE
                        viewState.showItems(it)
                    },
                    {
                        // A failed next page reports a load-more error rather than the full error
                        // view used for first-page failures.
                        viewState.showLoadMoreError(errorMessageResolver.getErrorMessage(it))
                    }
                )
                .addToDisposables()
        }
    }

    /**
     * The first value is the sort key and the second the direction. It is initialised during
     * construction, before any method below can read it.
     */
    private var sortSelection: Pair<String?, SortDir?> = null to null

    fun onFilterItemSelectedClicked(filterData: FilterData) {
        // The sort options are refetched first, and everything in the callback runs only if that
        // fetch succeeds. On failure the error view is shown, and no selection changes.
        resetSortFilter {
            filterItems.forEach { filterItem ->
                if (filterItem.filterData.filterType != FilterType.NONE && filterItem.filterData !== filterData) {
                    // Filters of type NONE, such as the content filter, keep their selection, and
                    // so does the filter just picked. Only the other sort and collection filters
                    // are cleared.
                    filterItem.filterData.selectedItem = null
                }
            }
            // Collection filter and sort are cleared so that applyFilter sets only what the
            // clicked filter selects, while selectedCategory keeps its value.
            selectedFilter = null
            sortSelection = null to null
            viewState.updateFilterButton(filterItems)
            applyFilter(filterData)
        }
    }

    // Reloads the sort options from the dictionary, then runs the callback
    private fun resetSortFilter(onSortFilterReset: () -> Unit) {
        UtcDates.f1(
            myCollectionInteractor
                .api
                .getMyCollectionDictionary()
                .map { categories ->
                    if (categories.sorts.isNotEmpty()) {
                        // With an empty sort list the previous sortFilter stays in place.
                        sortFilter = FilterItem(createSortFilterData(categories.sorts))
                    }
                },
            schedulers
        )
            .subscribe(
                { onSortFilterReset() },
                {
                    Timber.e(it, errorMessageResolver.getErrorMessage(it))
                    viewState.showError()
                }
            )
            .addToDisposables()
    }

    fun applyFilter(filterData: FilterData) {
        // Maps the chosen item to presenter state by its type. A null selection matches no branch,
        // and the list reloads with the state unchanged.
        when (val filterItem = filterData.selectedItem) {
            is MyCollectionCategoryFilterDataItem -> {
                selectedCategory = filterItem.item.type
            }
            is MyCollectionFilterDataItem -> {
                selectedFilter = filterItem.filter.filter
            }
            is SortDataItem -> {
                val sortItem = filterItem.sortItem
                sortSelection = sortItem.sortBy to sortItem.sortDir
            }
            is StringFilterDataItem -> {
                // Only the first entry of the list, the all-collection item that loadData puts
                // there, resets every selection. Any other plain string item leaves the state as
                // it is.
                if (filterData.items.firstOrNull() == filterItem) {
                    selectedCategory = null
                    selectedFilter = null
                    sortSelection = null to null
                }
            }
        }

        viewState.onFilterApplied()

        val (sortBy, sortDir) = sortSelection
        val disposable = UtcDates.f1(
            myCollectionInteractor.getMyCollection(selectedCategory, PAGE_SIZE, filter = selectedFilter, sortBy = sortBy, sortDir = sortDir)
                .map { it.items },
            schedulers
        )
            .doOnSubscribe {
                // Clearing the flag on subscribe keeps loadMoreItems from fetching pages for the
                // old filter while this first page loads.
                hasMoreItems = false
                viewState.onLoadStarted()
            }
            .withSingleProgress()
            .subscribe(
                {
                    if (it.isEmpty()) {
                        viewState.showEmptyView()
                    } else {
                        hasMoreItems = it.size == PAGE_SIZE
                        viewState.showLoadResult(it)
                    }

                    // The analytics title comes from the item just applied, sent together with the
                    // current category.
                    filterData.selectedItem?.let { sortItem ->
                        sendScreenAnalytic(sortItem.title, selectedCategory)
                    }
                },
                {
                    Timber.e(it, errorMessageResolver.getErrorMessage(it))
                    viewState.showError()
                }
            )
        disposable.addToDisposables()
    }

    private fun loadData() {
        val (sortBy, sortDir) = sortSelection

        // The dictionary and the first page are requested in parallel on the io scheduler and then
        // zipped. If either request fails, the whole load fails and the error view is shown.
        val dictionaryFetchingMyCollectionStream = myCollectionInteractor
            .api
            .getMyCollectionDictionary()
            .subscribeOn(Schedulers.io())
        val myCollectionFetchingStream = myCollectionInteractor
            .getMyCollection(selectedCategory, sortBy = sortBy, sortDir = sortDir)
            .map { it.items }
            .subscribeOn(Schedulers.io())

        UtcDates.f1(
            Single.zip(dictionaryFetchingMyCollectionStream, myCollectionFetchingStream, { categories, items -> categories to items })
                .map {
                    val dictionary = it.first
                    val myCollectionItems = it.second
                    // The shared allCollectionItem always comes first, followed by one category
                    // item per dictionary entry in dictionary order.
                    val filters = listOf(allCollectionItem) + dictionary.items.asSequence()
                        .map { myCollectionMenuItem ->
                            MyCollectionCategoryFilterDataItem(myCollectionMenuItem)
                        }
                        .toList()

                    // filter buttons
                    contentFilter = FilterItem(
                        FilterData(
                            FilterType.NONE,
                            resourceResolver.getString(R.string.my_collection),
                            StringFilterDataItem(resourceResolver.getString(R.string.my_collection_all_collection)),
                            filters
                        )
                    )

                    // my collection filters dialog
                    val myCollectionFilterData = dictionary.items
                        .asSequence()
                        .map {
                            // Keyed by category type; if two categories share a type, toMap keeps
                            // the subfilters of the later one.
                            val subfilters = it.filters.map { filter -> MyCollectionFilterDataItem(filter) }
                            it.type to subfilters
                        }
                        .toMap()
                        .mapKeys { it.key }

                    // No item is preselected, so the dialog starts with no collection filter
                    // chosen.
                    myCollectionFilter = FilterItem(FilterData(FilterType.MY_COLLECTION_FILTER, filtersTitle, null, typedFilters = myCollectionFilterData))

                    // sort filter
                    if (dictionary.sorts.isNotEmpty()) {
                        sortFilter = FilterItem(createSortFilterData(dictionary.sorts))
                    }

                    myCollectionItems
                },
            schedulers
        )
            .withSingleProgress()
            .doOnSuccess { viewState.updateFilterButton(filterItems) }
            .doOnSubscribe { viewState.onLoadStarted() }
            .subscribe(
                {
                    if (it.isEmpty()) {
                        viewState.showEmptyView()
                    } else {
                        hasMoreItems = it.size == PAGE_SIZE
                        viewState.showLoadResult(it)
                    }

                    // Here the analytics title is taken from the content filter's selection, which
                    // loadData has just rebuilt.
                    contentFilter.filterData.selectedItem?.let { sortItem ->
                        sendScreenAnalytic(sortItem.title, selectedCategory)
                    }
                },
                {
                    Timber.e(it, errorMessageResolver.getErrorMessage(it))
                    viewState.showError()
                }
            )
            .addToDisposables()
    }

    private fun createSortFilterData(sorts: List<SortItem>): FilterData {
        // Wraps each sort item from the server as a SortDataItem under the sort title, with
        // nothing preselected.
        return FilterData(FilterType.SORT, sortTitle, null, sorts
            .asSequence()
            .map(::SortDataItem)
            .toList())
    }

    private fun sendScreenAnalytic(title: String, type: String?) {
        // Example: type "abc" gives "user/my_collection&type=abc", and a null type gives just
        // "user/my_collection".
        val typeParam = type?.let { "&type=$it" }.orEmpty()
        val screenType = "user/my_collection$typeParam"
        viewState.sendAnalytic(ScreenAnalytic.Data(AnalyticScreenLabelTypes.SCREEN, title, screenType))
    }

    /**
     * Built fresh on each read, so it lists the current content, sort and collection filters in
     * that order, after any replacement.
     */
    private val filterItems: List<FilterItem>
        get() = listOf(contentFilter, sortFilter, myCollectionFilter)
}
