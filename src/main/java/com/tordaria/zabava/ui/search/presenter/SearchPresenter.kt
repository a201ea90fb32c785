package com.tordaria.zabava.ui.search.presenter

import com.tordaria.zabava.interactors.search.SearchInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.search.view.SearchView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.data.PurchaseStatus
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.joinSearchTypes
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.singleIoToMain
import timber.log.Timber

/**
 * Search screen: typed queries are debounced and searched page by page, recommendations are shown
 * under the results or instead of them, and a karaoke item bought from the results is opened once
 * its purchase ends.
 */
@InjectViewState
class SearchPresenter(
    private val searchInteractor: SearchInteractor,
    private val schedulers: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val billingEventsManager: IBillingEventsManager,
    val analyticManager: AnalyticManager,
    private val profilePrefs: IProfilePrefs
) : BaseMvpPresenter<SearchView>() {

    /**
     * The query shown now; set from the activity's EXTRA_QUERY before the first attach.
     */
    var query: String? = null

    /**
     * A clicked karaoke item that is not available yet; it is opened after its purchase.
     */
    var karaokeItem: KaraokeItem? = null

    private val queries = PublishSubject.create<SearchQuery>()

    private val searchDisposables = CompositeDisposable()

    fun defaultScreenAnalytic(): ScreenAnalytic.Data =
        ScreenAnalytic.Data(AnalyticScreenLabelTypes.SCREEN, SCREEN_TITLE, SCREEN_PATH)

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        searchDisposables.addToDisposables()
        queries.debounce(QUERY_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
            .distinctUntilChanged { previous, next -> previous == next && searchDisposables.size() > 0 }
            .observeOn(schedulers.mainThread())
            .subscribe { loadSearchResults(it.query.orEmpty(), it.offset) }
            .addToDisposables()

        billingEventsManager.getPurchaseOptionsStream()
            .observeOn(schedulers.mainThread())
            .subscribe { viewState.updatePurchaseOptions(it) }
            .addToDisposables()

        billingEventsManager.getPurchaseStatusStream()
            .observeOn(schedulers.mainThread())
            .filter { it.status == PurchaseStatus.State.ENDED }
            .subscribe {
                karaokeItem?.let { item ->
                    karaokeItem = null
                    viewState.openKaraoke(item)
                }
            }
            .addToDisposables()

        val startQuery = query
        if (startQuery.isNullOrEmpty()) {
            loadRecommendations(0)
        } else {
            viewState.setSearchQuery(startQuery, true)
        }
    }

    /**
     * An empty query shows the recommendations; any other is searched once typing pauses.
     */
    fun onQueryChanged(newQuery: String) {
        query = newQuery
        if (newQuery.isBlank()) {
            searchDisposables.clear()
            loadRecommendations(0)
        } else {
            queries.onNext(SearchQuery(newQuery, 0))
        }
    }

    /**
     * offset 0 starts a new result list; an empty first page shows "nothing found".
     */
    fun loadSearchResults(query: String, offset: Int) {
        val analyticData = searchAnalyticData(query)
        viewState.updateAnalyticData(analyticData)
        if (offset == 0) searchDisposables.clear()
        searchInteractor.search(query, offset)
            .singleIoToMain(schedulers)
            .doOnSubscribe { if (offset == 0) viewState.showProgress() }
            // the view clears its rows as the progress hides, so it hides before the results show
            .doOnEvent { _, _ -> if (offset == 0) viewState.hideProgress() }
            .subscribe({ response ->
                if (response.items.isEmpty() && offset == 0) {
                    viewState.showNothingFound(query)
                } else if (response.items.isNotEmpty()) {
                    viewState.showSearchResults(query, response.items)
                }
            }, { error ->
                Timber.e(error, "search failed")
                viewState.showError(errorMessageResolver.getErrorMessage(error))
            })
            .also { searchDisposables.add(it) }
    }

    fun loadRecommendations(offset: Int) {
        searchInteractor.api.searchRecommendations(offset, PAGE_SIZE, RECOMMENDATION_TYPES)
            .singleIoToMain(schedulers)
            .subscribe({ response ->
                if (response.items.isNotEmpty()) viewState.showRecommendations(response.items)
            }, { error ->
                Timber.e(error, "recommendations failed")
                viewState.showError(errorMessageResolver.getErrorMessage(error))
            })
            .addToDisposables()
    }

    /**
     * Sends the screen event of the finished search (its query goes into the path).
     */
    fun finishSearch() {
        analyticManager.sendScreenEvent(searchAnalyticData(query.orEmpty()))
    }

    private fun searchAnalyticData(query: String) =
        ScreenAnalytic.Data(AnalyticScreenLabelTypes.SCREEN, SCREEN_TITLE, "$SCREEN_PATH?query=$query")

    companion object {
        private const val SCREEN_TITLE = "Поиск"
        private const val SCREEN_PATH = "user/search"
        private const val PAGE_SIZE = 20
        private const val QUERY_DEBOUNCE_MS = 500L
        private val RECOMMENDATION_TYPES =
            joinSearchTypes(ContentType.MEDIA_ITEM, ContentType.CHANNEL, ContentType.EPG, ContentType.KARAOKE_ITEM)
    }
}
