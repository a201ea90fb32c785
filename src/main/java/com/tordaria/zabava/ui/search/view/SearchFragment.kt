/*
 * A Leanback TV search screen that passes query text to SearchPresenter and turns its callbacks
 * into rows in rowsAdapter. Row 0 holds search results or a "no results" header, and a row with id
 * 101 holds recommendations. The query field remembers the last query that was drawn. A later call
 * with the same query appends a page to the existing rows; a new query rebuilds them. onCreate
 * must assign the presenter and its dependencies, register card presenters and create rowsAdapter
 * before any other callback runs.
 */
package com.tordaria.zabava.ui.search.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompatApi21
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.InvisibleRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.SearchOrbView

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpSearchFragment
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.SearchServiceCardPresenter
import com.tordaria.zabava.ui.search.presenter.SearchPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.TvButtonClickAnalyticsHelper
import com.tordaria.zabava.widgets.ContentLoadingProgressBar

import moxy.presenter.InjectPresenter

import ru.rt.video.app.analytic.events.AnalyticButtonName
import ru.rt.video.app.analytic.events.AnalyticClickContentTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.screenanalyticdata.IScreenAnalyticData
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class SearchFragment : MvpSearchFragment(), SearchSupportFragment.SearchResultProvider, SearchView, IScreenAnalyticData {
    /**
     * Chooses the card presenter for items in the rows built here. onCreate adds Epg, Channel and
     * Service entries to its presenterCache.
     */
    lateinit var cardPresenterSelector: CardPresenterSelector
    /**
     * The top-level row list that getResultsAdapter returns. It is created in onCreate, so any
     * callback that runs before then hits an uninitialised lateinit.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter

    /**
     * Handles clicks on every row. onCreate installs its itemClickFilter, onDestroyView resets it,
     * and the analytic methods keep its screenAnalytic current.
     */
    lateinit var itemViewClickedListener: ItemViewClickedListener

    lateinit var epgCardPresenter: EpgCardPresenter
    lateinit var channelCardPresenter: ChannelCardPresenter
    /**
     * onCreate assigns this before super.onCreate, and the presenter binder's bind may assign it
     * again.
     */
    @InjectPresenter
    lateinit var searchPresenter: SearchPresenter
    /**
     * Resolved on the first showProgress or hideProgress call and reused after that.
     */
    private val progressBar by lazy {
        UtcDates.h(this, R.layout.filter_loading_view) as ContentLoadingProgressBar
    }

    /**
     * The last query whose results or empty state were drawn. It is restored from "EXTRA_QUERY",
     * used to decide between appending and rebuilding, and used as the paging key in the selection
     * listener.
     */
    private var query: String? = null

    /**
     * Both loads restart at offset 0. When no query has been drawn yet (null), only
     * recommendations are requested.
     */
    override fun retryConnectionClicked() {
        searchPresenter.loadRecommendations(0)
        query?.let {
            searchPresenter.loadSearchResults(it, 0)
        }
    }

    override fun getResultsAdapter(): ObjectAdapter = this.rowsAdapter

    /**
     * Text changes and submits go to the same presenter call, so a submit gets no separate
     * handling. Returning true marks the event as handled.
     */
    override fun onQueryTextChange(newQuery: String): Boolean {
        searchPresenter.onQueryChanged(newQuery)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        searchPresenter.onQueryChanged(query)
        return true
    }

    /**
     * onViewCreated reads this key back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("EXTRA_QUERY", query)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("RestrictedApi")
    override fun showNothingFound(query: String) {
        if (query == this.query) return
        this.rowsAdapter.clear()
        val title = getString(R.string.search_no_results_title)
        val headerItem = HeaderItem(-1, title)
        rowsAdapter.add(0,
                ListRow(headerItem,
                        ArrayObjectAdapter(InvisibleRowPresenter())))
        searchPresenter.loadRecommendations(0)
        this.query = query
    }

    override fun showProgress() {
        progressBar.show()
    }

    /**
     * This also clears the rows, so any row added before this call is discarded.
     */
    override fun hideProgress() {
        rowsAdapter.clear()
        progressBar.hide()
    }

    /**
     * Looks for a ListRow with id 101. If none exists, a new recommendations row is appended at
     * the end; otherwise only items not already present are appended to it. Example: rows
     * [results] becomes [results, recommendations]; a later page finds index 1 and merges into it.
     */
    override fun showRecommendations(result: List<BaseContentItem>) {
        var hasRecommendations = false
        if (rowsAdapter.size() > 0) {
            val indices = 0 until rowsAdapter.size()
            // 101 is the id of the recommendations row
            hasRecommendations = indices.filter {
                rowsAdapter.get(it) is ListRow
            }.map {
                rowsAdapter.get(it) as Row
            }.any {
                it.id == 101L
            }
        }
        if (!hasRecommendations) {
            val title = getString(R.string.search_recommendations_title)
            val recommendations = createRow(101, title, result)
            rowsAdapter.add(rowsAdapter.size(), recommendations)
        } else {
            // first cannot throw here, because hasRecommendations found such a row.
            val row = (0 until rowsAdapter.size()).map { rowsAdapter.get(it) }
                    .filterIsInstance<ListRow>().first { it.id == 101L }
            val adapter = row.adapter as ArrayObjectAdapter
            updateRowItems(adapter, result)
        }
    }

    override fun releaseSearchViews() {

    }

    /**
     * Every header gets id -1, and the row's own id comes from the caller: -1 for results, 101 for
     * recommendations. Each BaseContentItem contributes its item field as a card.
     */
    private fun createRow(id: Long, title: String, result: List<BaseContentItem>): ListRow {
        val rowAdapter = ArrayObjectAdapter(cardPresenterSelector)
        rowAdapter.addAll(0, result.mapTo(mutableListOf(), { it.item }))
        return ListRow(id, HeaderItem(-1, title), rowAdapter)
    }

    /**
     * The same query counts as a further page: row 0 is assumed to be the results row, and new
     * items are merged into it. A new query reuses row 0 in place, resetting its id, header,
     * presenter selector and contents, and then drops every other row. It builds a fresh row only
     * when no rows exist.
     */
    override fun showSearchResults(query: String, items: List<BaseContentItem>) {
        if (query == this.query) {
            val row = rowsAdapter.get(0) as ListRow
            val adapter = row.adapter as ArrayObjectAdapter
            updateRowItems(adapter, items)
        } else {
            val title = getString(R.string.search_results_title)
            if (rowsAdapter.size() > 0) {
                // reuse the first row for the results and drop the rest
                (rowsAdapter.get(0) as? ListRow)?.apply {
                    id = -1L
                    headerItem = HeaderItem(-1, title)
                    (adapter as? ArrayObjectAdapter)?.apply {
                        presenterSelector = cardPresenterSelector
                        clear()
                        addAll(0, items.mapTo(mutableListOf()) {
                            it.item
                        })
                    }
                }
                // Removes size-1 rows starting at index 1. Example: [results, recommendations]
                // gives removeItems(1, 1). With a single row the count is 0 and nothing is
                // removed.
                rowsAdapter.removeItems(1, rowsAdapter.size() - 1)
                UtcDates.I1(rowsAdapter)
            } else {
                rowsAdapter.clear()
                val objectAdapter = this.createRow(-1, title, items)
                rowsAdapter.add(rowsAdapter.size(), objectAdapter)
            }
        }
        // Stored after drawing, so the next call with this query takes the append path.
        this.query = query
    }

    override fun showError(message: String) {
        Toasty.makeText(requireContext(), message).show()
    }

    override fun openKaraoke(item: KaraokeItem) {
        router.openKaraokePlayer(item)
    }

    /**
     * Null on first creation, so the first results are drawn as a new query.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        query = savedInstanceState?.getString("EXTRA_QUERY")
    }

    /**
     * Idle orb: berlin as both the normal and bright colour with a white icon. While listening,
     * the colours are inverted.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val context = requireContext()
        setSearchAffordanceColors(SearchOrbView.Colors(
            ContextCompat.getColor(context, R.color.berlin),
            ContextCompat.getColor(context, R.color.berlin),
            ContextCompat.getColor(context, R.color.white)
        ))
        val context2 = requireContext()
        setSearchAffordanceColorsInListening(SearchOrbView.Colors(
            ContextCompat.getColor(context2, R.color.white),
            ContextCompat.getColor(context2, R.color.white),
            ContextCompat.getColor(context2, R.color.berlin)
        ))

    }

    /**
     * Assigned in onCreate and used by openKaraoke.
     */
    lateinit var router: Router

    /**
     * Every dependency is taken from the activity component and assigned before super.onCreate.
     * The binder's providePresenter reads target.searchPresenter, so it must already be set when
     * the binder runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val activityComponent = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        val analyticManager = activityComponent.`this$0`.analyticsProvider.getAnalyticManager()
        UtcDates.G(analyticManager, "Cannot return null from a non-@Nullable component method")
        this.analyticManager = analyticManager
        val searchInteractor = activityComponent.`this$0`.provideSearchInteractorProvider.get()
        val schedulers = activityComponent.`this$0`.utilsProvider.rxSchedulers
        UtcDates.G(schedulers, "Cannot return null from a non-@Nullable component method")
        val errorMessageResolver = activityComponent.`this$0`.utilitiesProvider.errorMessageResolver
        UtcDates.G(errorMessageResolver, "Cannot return null from a non-@Nullable component method")
        val billingEventsManager = activityComponent.`this$0`.billingFeatureProvider.getBillingEventsManager()
        UtcDates.G(billingEventsManager, "Cannot return null from a non-@Nullable component method")
        val presenterAnalyticManager = activityComponent.`this$0`.analyticsProvider.getAnalyticManager()
        UtcDates.G(presenterAnalyticManager, "Cannot return null from a non-@Nullable component method")
        val profilePrefs = activityComponent.`this$0`.utilitiesProvider.profilePrefs
        UtcDates.G(profilePrefs, "Cannot return null from a non-@Nullable component method")
        // The presenter is built by hand from the dependencies above and stored where
        // providePresenter returns it.
        val presenter = SearchPresenter(searchInteractor, schedulers,
                errorMessageResolver, billingEventsManager,
                presenterAnalyticManager, profilePrefs)
        UtcDates.G(presenter, "Cannot return null from a non-@Nullable @Provides method")
        this.searchPresenter = presenter

        itemViewClickedListener = activityComponent.provideItemViewClickedListener()
        epgCardPresenter = DaggerTvAppComponent.getEpgCardPresenter(activityComponent.`this$0`)
        channelCardPresenter = DaggerTvAppComponent.getChannelCardPresenter(activityComponent.`this$0`)
        cardPresenterSelector = activityComponent.getCardPresenterSelector()
        this.router = activityComponent.routerProvider.get()
        UtcDates.G(activityComponent.`this$0`.utilsProvider.rxSchedulers,
                "Cannot return null from a non-@Nullable component method")
        super.onCreate(savedInstanceState)
        // Maps item classes to presenters, so Epg, Channel and Service items in any row get these
        // cards. The Service presenter needs a context, so this runs after super.onCreate.
        cardPresenterSelector.presenterCache[Epg::class.java] = epgCardPresenter
        cardPresenterSelector.presenterCache[Channel::class.java] = channelCardPresenter
        cardPresenterSelector.presenterCache[Service::class.java] = SearchServiceCardPresenter(requireContext())
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        // Leanback then calls getResultsAdapter and the query callbacks on this fragment.
        setSearchResultProvider(this)
        setOnItemViewClickedListener(itemViewClickedListener)
        setOnItemViewSelectedListener(object : OnItemViewSelectedListener {
            override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
                val listRow = row as ListRow
                val adapter = listRow.adapter as ArrayObjectAdapter
                // Paging fires only when the selected index equals size-10. Example: with 30
                // items, selecting index 20 requests offset 30. Row 101 pages recommendations; any
                // other row pages search results for query. Rows with fewer than 10 items never
                // match.
                val index = adapter.indexOf(item)
                // load the next page when the selection gets close to the end of the row
                if (index == adapter.size() - 10) {
                    if (listRow.id != 101L) {
                        searchPresenter.loadSearchResults(query!!, adapter.size())
                    } else {
                        searchPresenter.loadRecommendations(adapter.size())
                    }
                }
            }
        })
        // Any click finishes the search. The clicked item is kept as karaokeItem only when it is a
        // KaraokeItem with no usageModel; otherwise karaokeItem is cleared. The filter returns
        // false.
        itemViewClickedListener.itemClickFilter = { item ->
            searchPresenter.finishSearch()
            searchPresenter.apply {
                karaokeItem = if (item is KaraokeItem && item.usageModel == null) item else null
            }
            false
        }
    }

    /**
     * Adds top padding to the results frame and replaces the speech orb's click handling and the
     * search bar listener.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.findViewById<FrameLayout>(R.id.lb_results_frame)?.apply {
            val topMargin = resources.getDimensionPixelOffset(R.dimen.search_results_margin_top)
            setPaddingRelative(0, topMargin, 0, 0)
        }
        view?.findViewById<SearchBar>(R.id.lb_search_bar)?.apply {
            findViewById<View>(R.id.lb_search_bar_speech_orb)?.setOnClickListener {
                val permission = Manifest.permission.RECORD_AUDIO
                val checkSelfPermission = PlaybackStateCompatApi21.n(requireContext(), permission)
                // Without RECORD_AUDIO, a click only requests the permission (request code 0) and
                // does not start recognition. With it, a click toggles recognition, and the
                // VOICE_INPUT analytic click is sent only when starting.
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(arrayOf(permission), 0)
                } else {
                    if (!isRecognizing) {
                        val presenter = searchPresenter
                        TvButtonClickAnalyticsHelper.buildClickData(presenter.defaultScreenAnalytic(),
                                AnalyticButtonName.VOICE_INPUT, contentType = AnalyticClickContentTypes.NOT_AVAILABLE)?.let {
                            presenter.analyticManager.sendButtonClickEvent(it)
                        }
                        this@SearchFragment.startRecognition()
                    } else {
                        stopRecognition()
                    }
                }
            }
            // Routes bar text into the same methods Leanback calls, so both paths reach
            // onQueryChanged.
            setSearchBarListener(object : SearchBar.SearchBarListener {
                override fun onSearchQueryChange(query: String) {
                    this@SearchFragment.onQueryTextChange(query)
                }

                override fun onSearchQuerySubmit(query: String) {
                    this@SearchFragment.onQueryTextSubmit(query)
                }

                override fun onKeyboardDismiss(query: String?) {
                    // return focus to the root view once the keyboard is gone
                    Handler(Looper.getMainLooper()).postDelayed({ view?.requestFocus() }, 200)
                }

            })
        }
        return view
    }

    /**
     * Resets the click listener, disposes channel card subscriptions and drops pending callbacks
     * on the view's handler. Inside apply, this.query is the presenter's own query, and
     * finishSearch runs only when that query is non-empty.
     */
    override fun onDestroyView() {
        itemViewClickedListener.reset()
        channelCardPresenter.disposeSubscriptions()
        view?.handler?.removeCallbacksAndMessages(null)
        searchPresenter.apply {
            val query = this.query
            if (!query.isNullOrEmpty())
                finishSearch()
        }
        super.onDestroyView()
    }

    /**
     * Works only on the items in row 0. An empty list has no first option, so it takes the else
     * branch and marks every KaraokeItem in row 0 with usageModel SERVICE.
     */
    override fun updatePurchaseOptions(purchaseOptions: ArrayList<PurchaseOption>) {
        val row = rowsAdapter.get(0) as ListRow
        val adapter = row.adapter as ArrayObjectAdapter
        if (purchaseOptions.firstOrNull()?.isFake == true) {
            // For each KaraokeItem, options whose id appears in purchaseOptions are replaced by
            // copies with isAlreadyPurchased set to true; other options are left as they are.
            UtcDates.i0(adapter) { item ->
                if (item is KaraokeItem) {
                    item.purchaseOptions?.filter { option ->
                        purchaseOptions.any { it.id == option.id }
                    }?.let { options ->
                        item.purchaseOptions?.removeAll(options)
                        item.purchaseOptions?.addAll(options.map { it.copy(isAlreadyPurchased = true) })
                    }
                }
            }
        } else {
            for (i in 0 until adapter.size()) {
                val karaokeItem = adapter.get(i)
                if (karaokeItem is KaraokeItem) {
                    // The item is replaced through the adapter rather than changed in place, so
                    // the row sees the change.
                    adapter.replace(i, karaokeItem.copy(usageModel = UsageModel.SERVICE))
                }
            }
        }
    }

    /**
     * Appends only items not equal to one already in the row. Example: a row holding [A, B] given
     * [B, C] gains C. Duplicates inside result itself are kept.
     */
    private fun updateRowItems(adapter: ArrayObjectAdapter, result: List<BaseContentItem>) {
        val content = adapter.unmodifiableList<Any>()
        val newResults = result.mapTo(mutableListOf(), { it.item })
        newResults.removeAll(content)
        adapter.addAll(adapter.size(), newResults)
    }

    /**
     * Returns whatever updateAnalyticData or sendAnalytic last stored.
     */
    override fun getScreenData(): ScreenAnalytic.Data? {
        return analyticData
    }

    /**
     * Keeps the click listener's screenAnalytic in step without sending an event.
     */
    override fun updateAnalyticData(analyticData: ScreenAnalytic.Data) {
        this.analyticData = analyticData
        itemViewClickedListener.screenAnalytic = analyticData
    }

    /**
     * Like updateAnalyticData, but it also sends a screen event.
     */
    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        this.analyticData = analyticData
        itemViewClickedListener.screenAnalytic = analyticData
        analyticManager.sendScreenEvent(analyticData)
    }

}
