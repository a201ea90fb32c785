/*
 * Shows reminders as two Leanback rows, a row of filter cards above a six-column grid of reminder
 * cards. onCreate takes its dependencies from the activity's component, builds
 * RemindersListPresenter by hand, wires the click and selection listeners and builds both rows.
 * The presenter's viewState calls back into the load, error and removal methods, which fill or
 * trim the two adapters and switch the loading and no-items views. Pages of 30 are fetched as
 * selection nears the grid's end, gated by presenter.hasMore, while a filter picked in
 * MediaFiltersFragment reloads from offset 0.
 */
package com.tordaria.zabava.ui.reminders.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.GridRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.RowPresenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaitem.filters.MediaFiltersFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.reminders.presenter.RemindersListPresenter
import com.tordaria.zabava.utils.Router
import moxy.presenter.InjectPresenter
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class RemindersListFragment : MvpDetailsFragment(), RemindersListView, MediaFiltersFragment.OnFilterItemSelectedListener {
    /**
     * Both row classes only carry an adapter, with no header; the selector built in onCreate picks
     * a presenter by their class.
     */
    class FilterListRow(adapter: ObjectAdapter) : ListRow(null, adapter)
    class CollectionGridRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    /**
     * Assigned directly in onCreate, and RemindersListFragment$$PresentersBinder sets and reads
     * this same property under the tag "presenter".
     */
    @InjectPresenter
    lateinit var presenter: RemindersListPresenter

    /**
     * Both views are created on first access; onLoadStarted hands loadingView to
     * progressBarManager and hides noItemsView, which showNoItems makes visible.
     */
    private val loadingView by lazy { UtcDates.h(this, R.layout.filter_loading_view) }
    private val noItemsView by lazy {
        (UtcDates.h(this, R.layout.no_items_view) as TextView).apply {
            text = getString(R.string.reminders_no_items)
        }
    }

    lateinit var router: Router
    lateinit var itemViewClickedListener: ItemViewClickedListener
    lateinit var cardPresenterSelector: CardPresenterSelector
    lateinit var epgCardPresenter: EpgCardPresenter

    /**
     * rowsAdapter holds the filter row at index 0 and the grid at index 1, an order the selection
     * listener relies on; collectionAdapter's size is the offset of the next page.
     */
    lateinit var rowsAdapter: ArrayObjectAdapter
    lateinit var filtersAdapter: ArrayObjectAdapter
    lateinit var collectionAdapter: ArrayObjectAdapter

    /**
     * Every lateinit dependency and the presenter are stored before super.onCreate runs; listeners
     * and adapters are set up after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        val appComponent = component.`this$0`
        val manager = appComponent.analyticsProvider.getAnalyticManager()
        UtcDates.G(manager, "Cannot return null from a non-@Nullable component method")
        analyticManager = manager
        val remindersInteractor = appComponent.remindersProvider.getRemindersInteractor()
        UtcDates.G(remindersInteractor, "Cannot return null from a non-@Nullable component method")
        val rxSchedulers = appComponent.utilsProvider.rxSchedulers
        UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method")
        val resourceResolver = appComponent.utilitiesProvider.resourceResolver
        UtcDates.G(resourceResolver, "Cannot return null from a non-@Nullable component method")
        val errorMessageResolver = appComponent.utilitiesProvider.errorMessageResolver
        UtcDates.G(errorMessageResolver, "Cannot return null from a non-@Nullable component method")
        val listPresenter = RemindersListPresenter(remindersInteractor, rxSchedulers, resourceResolver, errorMessageResolver)
        UtcDates.G(listPresenter, "Cannot return null from a non-@Nullable @Provides method")
        presenter = listPresenter
        router = component.routerProvider.get()
        itemViewClickedListener = component.provideItemViewClickedListener()
        cardPresenterSelector = component.getCardPresenterSelector()
        epgCardPresenter = DaggerTvAppComponent.getEpgCardPresenter(appComponent)
        super.onCreate(savedInstanceState)
        // Handles only FilterItem cards, opening MediaFiltersFragment with the card's FilterData
        // under "FILTER_DATA" and this fragment as target, so onFilterItemSelected receives the
        // choice; any other item returns false.
        itemViewClickedListener.itemClickFilter = { item ->
            var handled = false
            if (item is FilterItem) {
                val args = Bundle()
                args.putSerializable("FILTER_DATA", item.filterData)
                val f = MediaFiltersFragment()
                f.arguments = args
                f.setTargetFragment(this@RemindersListFragment, 0)
                router.addGuidedStep(f, R.id.guided_step_container)
                handled = true
            }
            handled
        }
        onItemViewClickedListener = itemViewClickedListener
        setOnItemViewSelectedListener(BaseOnItemViewSelectedListener<Any> { _, item, _, row ->
            val verticalGridView = rowsSupportFragment.verticalGridView
            // Index 0 is the filter row and gets the base-row top offset; the grid row gets the
            // grid-row offset.
            if (rowsAdapter.indexOf(row) == 0) {
                val alignTop = requireContext().resources.getDimension(R.dimen.all_services_base_row_align_top)
                verticalGridView.itemAlignmentOffset = alignTop.toInt()
            } else {
                val alignTop = requireContext().resources.getDimension(R.dimen.all_services_grid_row_align_top)
                verticalGridView.itemAlignmentOffset = alignTop.toInt()
            }

            if (item != null) {
                // indexOf gives -1 for items not in the grid, such as filter cards. With 30 items,
                // index 18 or later passes (30 - 12 = 18); with 11 or fewer items even a filter
                // card passes.
                val currentIndex = collectionAdapter.indexOf(item)
                // Load the next page once the selection gets close to the end of the list
                if (currentIndex >= collectionAdapter.size() - 12) {
                    // hasMore is cleared before the request so further selections start no second
                    // one; the response sets it true again only for a full page of 30, so a page
                    // of 17 ends paging.
                    if (presenter.hasMore) {
                        presenter.hasMore = false
                        // Asks for 30 items starting at the current grid size, for the content
                        // type of the current filter.
                        val disposable = UtcDates.f1(presenter.remindersInteractor.getReminders(
                                presenter.extractContentType(presenter.currentFilter),
                                collectionAdapter.size(), 30), presenter.schedulers)
                                .subscribe({
                                    presenter.hasMore = it.items.size == 30
                                    presenter.viewState.onLoadResult(null, it.items)
                                }, {
                                    presenter.viewState.onLoadMoreError(it)
                                })
                        presenter.addDisposable(disposable)
                    }
                }
            }
        })
        // Both item adapters share cardPresenterSelector, so mapping Epg to epgCardPresenter here
        // decides how Epg cards are drawn in either row.
        cardPresenterSelector.presenterCache.put(Epg::class.java, epgCardPresenter)
        val rowPresenterSelector = ClassPresenterSelector()
        val gridPresenter = GridRowPresenter(4, true, true)
        gridPresenter.numColumns = 6
        // Filter row: no focus zoom, no dimmer, no header, no shadow and zero spacing between
        // cards.
        val rowPresenter = object : ListRowPresenter(0, false) {
            override fun createRowViewHolder(parent: ViewGroup?): RowPresenter.ViewHolder {
                val holder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
                val gridView = holder.gridView
                gridView.setHorizontalSpacing(0)
                return holder
            }
        }
        rowPresenter.headerPresenter = null
        rowPresenter.shadowEnabled = false
        rowPresenterSelector.addClassPresenter(CollectionGridRow::class.java, gridPresenter)
        rowPresenterSelector.addClassPresenter(FilterListRow::class.java, rowPresenter)
        filtersAdapter = ArrayObjectAdapter(cardPresenterSelector)
        collectionAdapter = ArrayObjectAdapter(cardPresenterSelector)
        rowsAdapter = ArrayObjectAdapter(rowPresenterSelector)
        rowsAdapter.add(rowsAdapter.size(), FilterListRow(filtersAdapter))
        rowsAdapter.add(rowsAdapter.size(), CollectionGridRow(collectionAdapter))
        adapter = rowsAdapter
    }

    override fun onDestroyView() {
        presenter.onDestroy()
        itemViewClickedListener.reset()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Removes each id held in presenter.reminderContentIds through the view state, then clears
        // the collection so the same ids are not handled again on the next resume.
        presenter.reminderContentIds.forEach { presenter.viewState.removeItemById(it) }
        presenter.reminderContentIds.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(R.string.reminders_list_title)
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        itemViewClickedListener.screenAnalytic = analyticData
    }

    /**
     * Makes the chosen filter current and reloads from offset 0 with a limit of 30; on subscribe,
     * onLoadStarted shows that filter as the only filter card. Always returns true.
     */
    override fun onFilterItemSelected(filterData: FilterData): Boolean {
        val filterItem = FilterItem(filterData)
        presenter.currentFilter = filterItem
        val type = presenter.extractContentType(filterItem)
        val disposable = UtcDates.f1(UtcDates.I0(presenter.remindersInteractor, type, 0, 30, 2, null), presenter.schedulers)
                .doOnSubscribe {
                    presenter.viewState.onLoadStarted(listOfNotNull(presenter.currentFilter))
                }
                .subscribe({
                    presenter.viewState.onLoadResult(null, it.items)
                }, {
                    presenter.viewState.onLoadError(it.localizedMessage.orEmpty())
                })
        presenter.addDisposable(disposable)
        return true
    }

    /**
     * Removes only the first MediaItem or Epg whose id matches, then stops; other item types never
     * match. If that removal empties the grid, showNoItems runs.
     */
    override fun removeItemById(id: Int) {
        for (i in 0 until collectionAdapter.size()) {
            val item = collectionAdapter.get(i)
            val removed = when (item) {
                is MediaItem -> if (item.id == id) item else null
                is Epg -> if (item.id == id) item else null
                else -> null
            }
            if (removed != null) {
                collectionAdapter.remove(removed)
                if (collectionAdapter.size() == 0) {
                    showNoItems()
                }
                break
            }
        }
    }

    override fun clearFilters() {
        filtersAdapter.clear()
    }

    /**
     * Clears both adapters, puts back the given filters and shows loadingView through
     * progressBarManager with a 100 ms initial delay.
     */
    override fun onLoadStarted(filters: List<FilterItem>?) {
        collectionAdapter.clear()
        clearFilters()
        if (filters != null) {
            filtersAdapter.addAll(0, filters)
        }
        progressBarManager.initialDelay = 100
        progressBarManager.setProgressBarView(loadingView)
        progressBarManager.show()
        noItemsView.visibility = View.GONE
    }

    override fun onLoadResult(filters: List<FilterItem>?, items: List<Any>) {
        // The empty state appears only when this page and the grid are both empty, so an empty
        // next page after 30 items appends nothing. Non-null filters replace the filter row, while
        // paging passes null and keeps it.
        if (items.isEmpty() && collectionAdapter.size() == 0) {
            showNoItems()
        } else {
            if (filters != null) {
                clearFilters()
                filtersAdapter.addAll(0, filters)
            }
            collectionAdapter.addAll(collectionAdapter.size(), items)
        }
        progressBarManager.hide()
    }

    override fun onLoadError(message: String) {
        progressBarManager.hide()
        router.showError()
    }

    override fun onLoadMoreError(throwable: Throwable) {
        // Paging errors only show a toast, leaving loaded items in place and hasMore false.
        Toasty.makeText(requireContext(), throwable.localizedMessage).show()
    }

    fun showNoItems() {
        // A null content type for the current filter also clears the filter row; otherwise the
        // filter row stays above the empty-state text.
        if (presenter.extractContentType(presenter.currentFilter) == null) {
            presenter.viewState.clearFilters()
        }
        noItemsView.visibility = View.VISIBLE
        progressBarManager.hide()
    }

    override fun releaseDetailsBackground() {

    }
}
