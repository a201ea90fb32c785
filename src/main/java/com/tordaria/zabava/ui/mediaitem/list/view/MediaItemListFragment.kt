/*
 * Runs a TV browse screen that shows a row of filter cards above a six-column grid of media items,
 * or rows built from a MediaView in place of the grid. The presenter drives the screen through the
 * MediaItemListView callbacks: onLoadStarted fills the filter cards, onLoadResult rebuilds the
 * grid row, onLoadMoreResult appends pages, and onMediaViewResult and showMediaViewResult swap the
 * grid for media view rows. The selection listener set in onCreate adjusts vertical alignment and
 * starts paging as the selection nears the end of the grid. Clicking a filter card opens
 * MediaFiltersFragment, and the choice comes back through onFilterItemSelected, which stores it in
 * the presenter and reloads from offset 0.
 */
package com.tordaria.zabava.ui.mediaitem.list.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.GridRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaitem.filters.MediaFiltersFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.presenter.ApplyFilterErrorConsumer
import com.tordaria.zabava.ui.mediaitem.list.presenter.ApplyFilterSuccessConsumer
import com.tordaria.zabava.ui.mediaitem.list.presenter.LoadMoreErrorConsumer
import com.tordaria.zabava.ui.mediaitem.list.presenter.LoadMoreSuccessConsumer
import com.tordaria.zabava.ui.mediaitem.list.presenter.MediaItemListPresenter
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import com.tordaria.zabava.ui.mediaview.cardpresenters.FilterCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.widgets.ContentLoadingProgressBar

import javax.inject.Inject

import moxy.presenter.InjectPresenter

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

import timber.log.Timber

class MediaItemListFragment : MvpDetailsFragment(), MediaItemListView, MediaFiltersFragment.OnFilterItemSelectedListener {

    @Inject
    internal lateinit var router: Router

    @Inject
    @InjectPresenter
    internal lateinit var presenter: MediaItemListPresenter
    val noItemsView: View by UtcDates.o1 {
        UtcDates.h(this, R.layout.filter_no_items_view) as View
    }

    private val customProgressBar: ContentLoadingProgressBar by UtcDates.o1 {
        UtcDates.h(this, R.layout.filter_loading_view) as ContentLoadingProgressBar
    }

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    @Inject
    internal lateinit var cardPresenterSelector: CardPresenterSelector
    /**
     * Vertical list of rows; onCreate adds the filter row at index 0 only for one collectionId
     * case, and mediaItemsRow always reads index 1 as the content slot.
     */
    lateinit var rowsAdapter: ArrayObjectAdapter
    lateinit var filtersAdapter: ArrayObjectAdapter
    /**
     * Backs every MediaItemGridRow this fragment creates, so page loads and filter changes edit
     * this one list; its indexes are also the positions the paging thresholds are measured
     * against.
     */
    lateinit var mediaItemsAdapter: ArrayObjectAdapter
    private var mediaViewRowsCreator: MediaViewRowsCreator? = null
    /**
     * Last offset passed to setRowAlignOffset, kept so onResume can apply it again; 0 means no
     * offset has been set yet.
     */
    var itemAlignmentOffset = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)

        // Item clicks are routed to openFilterFragment, which handles FilterItem objects and
        // returns false for anything else.
        itemViewClickedListener.itemClickFilter = { openFilterFragment(it) }
        onItemViewClickedListener = itemViewClickedListener
        setOnItemViewSelectedListener(object : BaseOnItemViewSelectedListener<Any> {
            override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?,
                                        item: Any?,
                                        rowViewHolder: RowPresenter.ViewHolder?,
                                        row: Any?) {
                // indexOf returns -1 for any item outside the grid, such as a filter card, so
                // those selections fall into the first branch and use the base offset.
                val itemPosition = mediaItemsAdapter.indexOf(item)
                // With six columns, positions 0 to 5 form the first grid row.
                if (itemPosition < 6) {
                    setRowAlignOffset(requireContext().resources.getDimension(R.dimen.all_services_base_row_align_top))
                } else if (row is MediaItemGridRow) {
                    setRowAlignOffset(requireContext().resources.getDimension(R.dimen.all_services_grid_row_align_top))
                }
                // Load the next page once the selection comes close to the end of the grid
                if (item is MediaItem && itemPosition > 6) {
                    // Paging starts only within the last 12 items (two grid rows); with 30 items
                    // loaded, positions 18 to 29 reach the load, while position 17 returns here.
                    if (itemPosition < mediaItemsAdapter.size() - 12) {
                        return
                    }
                    // The current size becomes the next page's offset, so the request continues
                    // after the last item already shown.
                    val offset = mediaItemsAdapter.size()
                    Timber.d("requested to load more items, can load more: ${presenter.canLoadMore}")
                    if (presenter.canLoadMore) {
                        // The flag is cleared before subscribing, so further selections made while
                        // this request runs do not start a second load.
                        presenter.canLoadMore = false
                        val disposable = UtcDates.f1(presenter.loadMediaItems(offset), presenter.rxSchedulers)
                                .subscribe(LoadMoreSuccessConsumer(presenter), LoadMoreErrorConsumer(presenter))
                        presenter.unsubscribeOnDestroy(disposable)
                    }
                }
            }
        })

        // Registered before the adapters below are built, so media item cards in any adapter using
        // this selector get this presenter.
        cardPresenterSelector.presenterCache.put(MediaItem::class.java,
                MediaItemCardPresenter(requireContext()) {
                    UtcDates.G0(requireContext(), it.usageModel)
                })

        val gridPresenter = GridRowPresenter(3, true, false)
        // Six columns matches the 6 and 12 thresholds used by the selection listener.
        gridPresenter.numColumns = 6

        // Presenter for the filter row: no focus zoom and no dimmer, and below it no header, no
        // shadow and no spacing between cards.
        val rowPresenter = object : ListRowPresenter(0,
                false) {
            override fun createRowViewHolder(group: ViewGroup?): RowPresenter.ViewHolder {
                val viewHolder = super.createRowViewHolder(group) as ListRowPresenter.ViewHolder
                viewHolder.gridView.run {
                    horizontalSpacing = 0
                }
                return viewHolder
            }
        }
        rowPresenter.apply {
            setHeaderPresenter(null)
            shadowEnabled = false
        }

        // Row classes without their own entry, such as rows added by MediaViewRowsCreator, fall
        // back to this ListRowPresenter.
        val rowClassPresenterSelector =
                RowClassPresenterSelector(ListRowPresenter(3,
                        false))
        rowClassPresenterSelector.presentersByRowClass[MediaItemGridRow::class.java] = gridPresenter
        rowClassPresenterSelector.presentersByRowClass[FilterListRow::class.java] = rowPresenter

        filtersAdapter = ArrayObjectAdapter(cardPresenterSelector)
        mediaItemsAdapter = ArrayObjectAdapter(cardPresenterSelector)
        rowsAdapter = ArrayObjectAdapter(rowClassPresenterSelector)

        val collectionId = activity?.let { UtcDates.C0(it, "EXTRA_COLLECTION_ID", -1) }
        // The filter row is added only when the value obtained equals -1; with no activity
        // collectionId is null and no filter row is added.
        if (collectionId != null && collectionId == -1) {
            rowsAdapter.add(FilterListRow(filtersAdapter))
        }

        adapter = rowsAdapter

        val accentColor = UtcDates.K0(requireContext())
        searchAffordanceColors = accentColor

        setOnSearchClickedListener {
            router.openSearch("")
        }
    }

    override fun onDestroyView() {
        presenter.onDestroy()
        itemViewClickedListener.reset()
        super.onDestroyView()
    }

    override fun onResume() {
        // Reapplies the offset the selection listener last set; the check skips the call when no
        // offset has been set.
        if (itemAlignmentOffset != 0f) {
            setRowAlignOffset(itemAlignmentOffset)
        }
        super.onResume()
    }

    override fun onMediaViewResult(mediaView: MediaView) {
        noItemsView.visibility = View.GONE
        // The creator is built from the first MediaView only; later results reuse it and their
        // MediaView argument is not read.
        if (mediaViewRowsCreator == null) {
            mediaViewRowsCreator = mediaView.let {
                MediaViewRowsCreator(it, cardPresenterSelector)
            }
        }
        showMediaViewResult()
    }

    override fun showMediaViewResult() {
        // A grid in the content slot is replaced by the media view rows; if that slot already
        // holds another row nothing is added, so rows are not doubled, and with no content row the
        // rows are appended.
        val gridRow = mediaItemsRow
        if (gridRow != null) {
            if (gridRow is MediaItemGridRow) {
                rowsAdapter.remove(gridRow)
                mediaViewRowsCreator?.addRows(rowsAdapter)
            }
        } else {
            mediaViewRowsCreator?.addRows(rowsAdapter)
        }
    }

    /**
     * New items are appended at the end, so positions already on screen do not change.
     */
    override fun onLoadMoreResult(items: List<MediaItem>) {
        mediaItemsAdapter.addAll(mediaItemsAdapter.size(), items)
    }

    override fun onLoadResult(filterItems: List<FilterItem>, mediaItems: List<MediaItem>) {
        // Every row after the first is removed before the new grid row is added.
        if (mediaItemsRow != null) {
            rowsAdapter.removeItems(1, rowsAdapter.size())
        }

        // The new row wraps the shared mediaItemsAdapter, so refilling it below updates the grid
        // just added.
        rowsAdapter.add(MediaItemGridRow(mediaItemsAdapter))

        mediaItemsAdapter.clear()
        mediaItemsAdapter.addAll(0, mediaItems)

        // The empty message is visible only when the result holds no media items.
        noItemsView.visibility = if (mediaItems.isNotEmpty()) View.GONE else View.VISIBLE
    }

    override fun onLoadStarted(filterItems: List<FilterItem>, position: Int) {
        filtersAdapter.clear()
        filtersAdapter.addAll(0, filterItems)
        // The presenter is looked up through the first filter card and given the whole filter
        // list.
        val filtersCardPresenter =
                filtersAdapter.getPresenter(filtersAdapter.get(0))
                        as FilterCardPresenter
        filtersCardPresenter.items = filterItems
        UtcDates.x1(noItemsView)
    }

    override fun onLoadError(message: String) {
        Toasty.makeText(requireContext(), message).show()
    }

    fun setRowAlignOffset(offset: Float) {
        itemAlignmentOffset = offset
        // Sets the alignment on the rows fragment's vertical grid and stores the value so onResume
        // can restore it.
        rowsSupportFragment.verticalGridView.itemAlignmentOffset = offset.toInt()
    }

    override fun onFilterApplied() {
        UtcDates.I1(filtersAdapter)
    }

    override fun onFilterItemSelected(data: FilterData): Boolean {
        // The grid is emptied at once, before any new data comes back.
        mediaItemsAdapter.clear()

        // Store the selected value in the presenter's filter of the same type
        when (data.filterType.ordinal) {
            0 -> presenter.genreFilter.filterData.selectedItem = data.selectedItem
            1 -> presenter.countryFilter.filterData.selectedItem = data.selectedItem
            2 -> presenter.yearFilter.filterData.selectedItem = data.selectedItem
            3 -> presenter.sortFilter.filterData.selectedItem = data.selectedItem
            4 -> Timber.w("Something weird is going on - invisible filter got clicked")
        }
        presenter.viewState.onFilterApplied()
        val firstValue = presenter.getGenreFilterValue()
        val secondValue = presenter.getCountryFilterValue()
        val valuePair = presenter.getYearFilterRange()
        // With no genre, no country and both year bounds null on a collection, the media view rows
        // come back without a request; if any one of these is set, items are reloaded from offset
        // 0.
        if (firstValue == null && secondValue == null && valuePair.first == null && valuePair.second == null
                && presenter.isCollection) {
            presenter.viewState.showMediaViewResult()
        } else {
            val disposable = presenter.withProgress(UtcDates.f1(presenter.loadMediaItems(0), presenter.rxSchedulers))
                    .subscribe(ApplyFilterSuccessConsumer(presenter), ApplyFilterErrorConsumer(presenter))
            presenter.unsubscribeOnDestroy(disposable)
        }

        // Always reports the selection as handled.
        return true
    }

    override fun showProgress() {
        customProgressBar.show()
    }

    /** Progress hides after the result is shown, so the empty message stays as onLoadResult set it. */
    override fun hideProgress() {
        customProgressBar.hide()
    }

    /**
     * Обработчик клика на элемент фильтра
     */
    private fun openFilterFragment(item: Any): Boolean {
        if (item is FilterItem) {
            val fragment = MediaFiltersFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("FILTER_DATA", item.filterData)
                }
            }
            // This fragment is set as the target and implements
            // MediaFiltersFragment.OnFilterItemSelectedListener, whose onFilterItemSelected
            // receives the chosen FilterData.
            fragment.setTargetFragment(this, 0)
            router.showFragment(fragment, R.id.guided_step_container)
            return true
        }
        return false
    }

    val mediaItemsRow: Any?
        get() {
            // Index 1 is treated as the content row; with fewer than two rows there is none and
            // null is returned.
            return if (rowsAdapter.size() > 1) {
                rowsAdapter.get(1)
            } else {
                null
            }
        }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        // The click listener gets the same analytic data, so clicks are reported with this
        // screen's data.
        itemViewClickedListener.screenAnalytic = analyticData
    }

    override fun releaseDetailsBackground() {}

    class MediaItemGridRow(adapter: ObjectAdapter)
        : ListRow(null, adapter)

    class FilterListRow(adapter: ObjectAdapter)
        : ListRow(null, adapter)
}
