/*
 * Drives the media-item list screen. It builds genre, country, year and sort filters from the VOD
 * dictionaries of categoryId and reselects a preselected filter. It then loads either the media
 * view of a category or the first page of a collection or filtered catalog, and reports results,
 * errors and analytics to the view. Callers must set filterDataItem, and usually categoryId,
 * collectionId, isCollection and mediaViewId, before the first view attach, because
 * onFirstViewAttach reads them. The filter fields start as empty placeholders until the
 * dictionaries arrive. The getters turn selections into query values. The companion functions and
 * the consumer classes read these same fields and canLoadMore.
 */
package com.tordaria.zabava.ui.mediaitem.list.presenter

import com.tordaria.zabava.interactors.dictionaries.VodDictionariesInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaitem.list.GenreFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.SortDataItem
import com.tordaria.zabava.ui.mediaitem.list.StringFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.YearFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.view.MediaItemListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import java.util.Calendar
import java.util.Locale
import moxy.InjectViewState
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.networkdata.data.Genre
import ru.rt.video.app.networkdata.data.MediaItemList
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber
import ru.rt.video.app.utils.rx.singleIoToMain

/**
 * Moxy injects the view state, so viewState calls are routed to the attached MediaItemListView.
 */
@InjectViewState
class MediaItemListPresenter(
    private val resourceResolver: IResourceResolver,
    private val mediaItemInteractor: IMediaItemInteractor,
    private val vodDictionariesInteractor: VodDictionariesInteractor,
    val rxSchedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<MediaItemListView>() {

    companion object {
        /**
         * Evaluated once when the companion is initialised, in the default locale's calendar. It
         * caps the upper bound of the newest decade in the year filter.
         */
        val CURRENT_YEAR: Int = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR)
        /**
         * Fixed order genre, country, year, sort. onLoadStarted receives an index into this list,
         * so reordering it shifts that index.
         */
        fun getFilterItems(mediaItemListPresenter: MediaItemListPresenter): List<FilterItem> {
            return listOf(
                mediaItemListPresenter.genreFilter,
                mediaItemListPresenter.countryFilter,
                mediaItemListPresenter.yearFilter,
                mediaItemListPresenter.sortFilter
            )
        }

        /**
         * Builds an object id from the same filter values used for the catalog request. Absent
         * filters are omitted, and category_id is always appended. Example: genre id 5, no year or
         * country, category 1 gives "user/media_items&genres=5&category_id=1".
         */
        fun sendOpenCatalogAnalytic(mediaItemListPresenter: MediaItemListPresenter) {
            val (minYear, maxYear) = mediaItemListPresenter.getYearFilterRange()
            val country = mediaItemListPresenter.getCountryFilterValue()
            val genreId = mediaItemListPresenter.getGenreFilterValue()
            val objectId = StringBuilder("user/media_items").apply {
                if (minYear != null) append("&year_ge=$minYear")
                if (maxYear != null) append("&year_le=$maxYear")
                if (genreId != null) append("&genres=$genreId")
                if (country != null) append("&countries=$country")
                append("&category_id=" + mediaItemListPresenter.categoryId)
            }.toString()
            // The label is the selected genre's title, so it reflects whatever genreFilter holds
            // at call time.
            mediaItemListPresenter.viewState.sendAnalytic(
                ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.SCREEN,
                    mediaItemListPresenter.genreFilter.filterData.selectedItem?.title.toString(), objectId
                )
            )
        }
    }

    /**
     * These titles are resolved on first use. The "all" titles also serve as sentinel values that
     * the getters below compare against.
     */
    private val allGenresTitle by lazy {
        resourceResolver.getString(R.string.media_filters_all_genres)
    }

    private val allCountriesTitle by lazy {
        resourceResolver.getString(R.string.media_filters_all_countries)
    }

    private val allYearsTitle by lazy {
        resourceResolver.getString(R.string.media_filters_all_years)
    }

    private val genreFilterTitle by lazy {
        resourceResolver.getString(R.string.media_filters_title_genre)
    }

    private val countryFilterTitle by lazy {
        resourceResolver.getString(R.string.media_filters_title_country)
    }

    private val yearFilterTitle by lazy {
        resourceResolver.getString(R.string.media_filters_title_year)
    }

    private val sortTitle by lazy {
        resourceResolver.getString(R.string.sort_title)
    }

    /**
     * Being a property initialiser, this reads allGenresTitle during construction. Its id -1 is
     * the sentinel that getGenreFilterValue maps to null, meaning no genre restriction.
     */
    private val defaultGenre = Genre(-1, allGenresTitle, -1)

    private var screenAnalytic: ScreenAnalytic = ScreenAnalytic.Empty()
    /**
     * Must be assigned before onFirstViewAttach. Reading it earlier throws
     * UninitializedPropertyAccessException. Its runtime type picks which filter gets preselected.
     */
    lateinit var filterDataItem: FilterDataItem
    /**
     * -1 means no collection, so loadMediaItems queries the catalog instead.
     */
    var collectionId = -1
    /**
     * Only consulted with isCollection. -1 then makes the first load fetch the category's media
     * view instead of items.
     */
    var mediaViewId = -1
    var categoryId = 1
    /**
     * Set from each loaded page's size and read by the consumers and the view's paging logic.
     */
    var canLoadMore = false
    /**
     * Placeholders with FilterType.NONE and no items, so getFilterItems and the getters work
     * before the dictionaries load. The getters yield null for them, because
     * StringFilterDataItem("") is not the "all countries" title only for country; for genre and
     * year the casts fail.
     */
    var genreFilter = FilterItem(
        FilterData(
            FilterType.NONE,
            "EMPTY_FILTER_DATA",
            StringFilterDataItem(""),
            listOf()
        )
    )
    var countryFilter =
        FilterItem(
            FilterData(
                FilterType.NONE,
                "EMPTY_FILTER_DATA",
                StringFilterDataItem(""),
                listOf()
            )
        )
    var yearFilter =
        FilterItem(
            FilterData(
                FilterType.NONE,
                "EMPTY_FILTER_DATA",
                StringFilterDataItem(""),
                listOf()
            )
        )
    var sortFilter =
        FilterItem(
            FilterData(
                FilterType.NONE,
                "EMPTY_FILTER_DATA",
                StringFilterDataItem(""),
                listOf()
            )
        )
    var isCollection: Boolean = false

    override fun getScreenAnalytic(): ScreenAnalytic = screenAnalytic

    /**
     * Returns null when the cast fails or the "all countries" entry is selected. Otherwise it
     * returns the country string passed to the request.
     */
    fun getCountryFilterValue(): String? {
        return (countryFilter.filterData.selectedItem as? StringFilterDataItem)?.let { item ->
            if (item.value != allCountriesTitle) item.value
            else null
        }
    }

    /**
     * Returns the genre id as text, or null for the -1 default genre, an absent genre, or a
     * non-genre selection.
     */
    fun getGenreFilterValue(): String? {
        return (genreFilter.filterData.selectedItem as? GenreFilterDataItem)?.let { item ->
            if (item.genre?.id != -1) item.genre?.id?.toString()
            else null
        }
    }

    /**
     * Both bounds are null unless a decade item is selected. The "all years" entry is a
     * StringFilterDataItem, so it also yields (null, null).
     */
    fun getYearFilterRange(): Pair<Int?, Int?> {
        val yearFilterData = yearFilter.filterData.selectedItem as? YearFilterDataItem
        return Pair(yearFilterData?.from, yearFilterData?.to)
    }

    /**
     * Both branches request 30 items from offset and end on the io scheduler. Subscribers such as
     * onFirstViewAttach therefore re-schedule with singleIoToMain.
     */
    fun loadMediaItems(offset: Int): Single<MediaItemList> {
        return if (collectionId != -1) {
            Timber.d("load collection $collectionId called")
            mediaItemInteractor.getCollection(
                collectionId,
                30,
                offset
            ).singleIoToMain(rxSchedulers)
                .flatMap { response ->
                    viewState.sendAnalytic(
                        ScreenAnalytic.Data(
                            AnalyticScreenLabelTypes.MEDIA_VIEW,
                            response.name,
                            "user/collections/$categoryId"
                        )
                    )
                    // Repackages the collection response as MediaItemList(total, items), so
                    // consumers handle collections and catalog pages alike.
                    Single.just(MediaItemList(response.totalItems, response.items))
                }
                .observeOn(rxSchedulers.ioScheduler)
        } else loadCatalogItems(offset)
    }

    /**
     * Builds the catalog query from the current filter selections at call time. A changed filter
     * takes effect on the next call.
     */
    private fun loadCatalogItems(offset: Int): Single<MediaItemList> {
        val (minYear, maxYear) = getYearFilterRange()
        val country = getCountryFilterValue()
        val genreId = getGenreFilterValue()
        // A null sort leaves sortBy and sortDir null in the request.
        val sort = (sortFilter.filterData.selectedItem as? SortDataItem)?.sortItem
        return mediaItemInteractor.getMediaItems(
            limit = 30, fromIndex = offset, yearGe = minYear,
            yearLe = maxYear, genreId = genreId, country = country, withTotalCount = false,
            categoryId = categoryId, sortBy = sort?.sortBy, sortDir = sort?.sortDir
        ).singleIoToMain(rxSchedulers)
            .doOnSuccess { sendOpenCatalogAnalytic(this) }
            .observeOn(rxSchedulers.ioScheduler)
    }

    /**
     * Chain: fetch dictionaries, rebuild all four filters inside map, show them on the main
     * thread, then switch to io and flatMap into the first data request. Its subscription goes to
     * disposables with a progress indicator.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Captured once so every filter below compares against the same preselected item. At most
        // one filter can match, because each one casts it to a different type.
        val preSelectedFilter = filterDataItem
        vodDictionariesInteractor.api.getVodDictionaries(categoryId)
            .map { dictionaries ->
                val filterPreItem = (preSelectedFilter as? GenreFilterDataItem)
                val defaultGenreFilterItem = GenreFilterDataItem(defaultGenre)
                // The default genre with defaultCategoryId -1 is added before sorting, so it lands
                // among the items by that key rather than always first.
                val genreItems = (dictionaries.vodGenres
                    .map(::GenreFilterDataItem) + defaultGenreFilterItem)
                    .sortedBy { it.genre.defaultCategoryId }
                genreFilter = FilterItem(
                    FilterData(
                        FilterType.GENRE,
                        genreFilterTitle,
                        selectedItem = genreItems.findLast {
                            filterPreItem?.genre?.id == it.genre.id
                        },
                        items = genreItems
                    )
                )
                // Country, year and sort items are newly built, so they are matched by value, not
                // by identity.
                val countryFilterPreItem = preSelectedFilter as? StringFilterDataItem
                val defaultCountryFilterItem = StringFilterDataItem(allCountriesTitle)
                val countryItems = dictionaries.countries
                    .map(::StringFilterDataItem)
                    .sortedBy { it.value }
                countryFilter = FilterItem(
                    FilterData(
                        FilterType.COUNTRY,
                        countryFilterTitle,
                        selectedItem = countryItems.findLast {
                            // With no match or no preselection, the "all countries" item is
                            // selected. It is prepended to the alphabetical list.
                            it.value == countryFilterPreItem?.value
                        } ?: defaultCountryFilterItem,
                        items = listOf(defaultCountryFilterItem) + countryItems
                    )
                )

                // Years that are unparseable or zero are dropped before grouping.
                val yearFilterPreItem = preSelectedFilter as? YearFilterDataItem
                val defaultYearFilterItem = StringFilterDataItem(allYearsTitle)
                val filteredYears = dictionaries.years
                    .map { it.toIntOrNull() ?: 0 }
                    .filter { it != 0 }
                // Group years by decade, newest decade first
                val graduatedYears = filteredYears
                    .groupBy { it - it % 10 }
                    .toSortedMap(compareByDescending { it })
                    .mapKeys {
                        val to = (it.key + 9).let { to ->
                            if (to >= CURRENT_YEAR) CURRENT_YEAR else to
                        }
                        YearFilterDataItem(it.key, to)
                    }
                // Decades appear newest first after the "all years" item. A preselected decade
                // matches on its from value only.
                yearFilter = FilterItem(
                    FilterData(
                        FilterType.YEAR,
                        yearFilterTitle,
                        selectedItem = graduatedYears.keys.findLast {
                            it.from == yearFilterPreItem?.from
                        } ?: defaultYearFilterItem,
                        items = listOf(defaultYearFilterItem) + graduatedYears.keys.toList()
                    )
                )
                // Sort matching compares each sort item's name with the preselected item's title.
                // Without a match selectedItem is null, and the request sends no sort.
                val sortFilterPreItem = preSelectedFilter as? SortDataItem
                val sortItems = dictionaries.sorts.map(::SortDataItem)
                sortFilter = FilterItem(
                    FilterData(
                        FilterType.SORT,
                        sortTitle,
                        selectedItem = sortItems
                            .findLast {
                                it.sortItem.name == sortFilterPreItem?.title
                            },
                        items = sortItems
                    )
                )
            }
            .singleIoToMain(rxSchedulers)
            .doOnSuccess {
                // The index passed is the first filter with a selection, or -1 if none is
                // selected.
                val filterItems = getFilterItems(this)
                viewState.onLoadStarted(filterItems,
                    filterItems.indexOfFirst {
                        it.filterData.selectedItem != null
                    }
                )
            }
            .observeOn(rxSchedulers.ioScheduler)
            .let {
                // A collection screen without a known mediaViewId loads the category's media view
                // and sends the catalog analytic. Every other case loads the first page at offset
                // 0.
                if (isCollection && mediaViewId == -1) {
                    disposables.add(
                        it.flatMap { mediaItemInteractor.getMediaViewForCategory(categoryId) }
                            .singleIoToMain(rxSchedulers)
                            .withSingleProgress()
                            .subscribe(
                                {
                                    viewState.onMediaViewResult(it)
                                    sendOpenCatalogAnalytic(this)
                                }, { error ->
                                    Timber.d(error, "error loading mediaItems")
                                    viewState.onLoadError(errorMessageResolver.getErrorMessage(error))
                                })
                    )
                } else {
                    // Same handling as ApplyFilterSuccessConsumer and ApplyFilterErrorConsumer,
                    // inlined. canLoadMore is true only for a full page of 30.
                    disposables.add(
                        it.flatMap { loadMediaItems(0) }
                            .singleIoToMain(rxSchedulers)
                            .withSingleProgress()
                            .subscribe({ (total, items) ->
                                canLoadMore = items.size == 30
                                viewState.onLoadResult(getFilterItems(this), items)
                                Timber.d(
                                    "${items.size} items loaded, total $total, can load more: $canLoadMore"
                                )
                            }, { error ->
                                Timber.d(error, "error loading mediaItems")
                                viewState.onLoadError(errorMessageResolver.getErrorMessage(error))
                            })
                    )
                }
            }
    }
}
