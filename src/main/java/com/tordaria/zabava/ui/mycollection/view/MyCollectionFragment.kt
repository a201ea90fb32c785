/*
 * Shows the user's collection as a leanback details screen with two rows: a bar of filter cards on
 * top and a paged grid of collection items below. MyCollectionPresenter drives the screen through
 * the MyCollectionView callbacks. updateFilterButton rebuilds the bar and empties the grid,
 * showLoadResult replaces the grid content, showItems appends further pages, and removeItemById
 * and showEmptyView shrink it. A click on a filter card opens MediaFiltersFragment, whose choice
 * comes back through onFilterItemSelected to the presenter. Selecting an item near the end of the
 * grid asks the presenter for the next page, and every selection realigns the vertical grid for
 * the focused row.
 */
package com.tordaria.zabava.ui.mycollection.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.GridRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaitem.filters.MediaFiltersFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.FilterCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.ui.mycollection.presenter.MyCollectionPresenter
import com.tordaria.zabava.utils.Router

import java.io.Serializable

import javax.inject.Inject

import moxy.presenter.InjectPresenter

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.Extras
import ru.rt.video.vod.tv.R

class MyCollectionFragment : MvpDetailsFragment(), MyCollectionView, MediaFiltersFragment.OnFilterItemSelectedListener {

    /**
     * Injected in onCreate before super.onCreate runs, so these fields and the presenter are set
     * before any setup below reads them.
     */
    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject
    lateinit var router: Router
    @Inject
    lateinit var epgCardPresenter: EpgCardPresenter
    @Inject
    lateinit var channelCardPresenter: ChannelCardPresenter
    /**
     * Shared by the filter bar and the collection grid, so both rows choose card presenters
     * through the same cache filled in onCreate.
     */
    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector
    /**
     * The row order is fixed in onCreate: index 0 is the filter row and index 1 is the collection
     * grid. updateRowAlignment and onPause depend on that order.
     */
    lateinit var rowsAdapter: ArrayObjectAdapter
    lateinit var filtersAdapter: ArrayObjectAdapter
    lateinit var collectionAdapter: ArrayObjectAdapter
    /**
     * Set from outside by MyCollectionFragmentFilterRowPresenter.createRowViewHolder. Each new
     * filter row view holder replaces the previous value.
     */
    lateinit var gridViewHolder: ListRowPresenter.ViewHolder

    @Inject
    @InjectPresenter
    lateinit var presenter: MyCollectionPresenter

    /**
     * Created on first use. onViewCreated hands it to progressBarManager.
     */
    private val progressBar by lazy { UtcDates.h(this, R.layout.filter_loading_view) }

    /**
     * Created on first use with its message text set once. showEmptyView and onLoadStarted then
     * only switch its visibility.
     */
    private val noItemsView by lazy {
        val view = UtcDates.h(this, R.layout.no_items_view) as TextView
        view.text = getString(R.string.my_collection_no_items)
        view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)

        // Each item's presenter choice goes through UtcDates.F0. buildMediaPositionExtras is
        // passed along as the way to build that item's extras.
        cardPresenterSelector.customPresenterSelector = { item ->
            UtcDates.F0(requireContext(), item) { buildMediaPositionExtras(it) }
        }
        epgCardPresenter.buildExtrasFunc = ::buildMediaPositionExtras
        channelCardPresenter.buildExtrasFunc = { Extras(favorite = false) }
        // Epg cards get extras built from the item's usage. Channel and MediaItem cards always get
        // favorite = false with no position data.
        cardPresenterSelector.presenterCache[Epg::class.java] = epgCardPresenter
        cardPresenterSelector.presenterCache[Channel::class.java] = channelCardPresenter
        val context = requireContext()
        cardPresenterSelector.presenterCache[MediaItem::class.java] =
            MediaItemCardPresenter(context, buildExtrasFunc = { Extras(favorite = false) })

        // Returns true for every FilterItem, whether it showed a toast or opened the filters
        // screen, and false for any other item.
        itemViewClickedListener.itemClickFilter = { item ->
            val selectedType = presenter.selectedCategory
            if (item is FilterItem) {
                val filterData = item.filterData
                // A collection filter with no entries for the selected category, including a null
                // category, only shows a toast. Any other filter type always opens the filters
                // screen.
                if (filterData.filterType == FilterType.MY_COLLECTION_FILTER &&
                    filterData.typedFilters[selectedType].isNullOrEmpty()
                ) {
                    Toasty.info(requireContext(), getString(R.string.filters_is_not_available)).show()
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable("FILTER_DATA", filterData)
                    if (selectedType != null) {
                        // "FILTER_TYPE" is left out of the arguments when no category is selected.
                        bundle.putString("FILTER_TYPE", selectedType)
                    }
                    val filtersFragment = MediaFiltersFragment()
                    filtersFragment.arguments = bundle
                    // The target is this fragment, which implements
                    // MediaFiltersFragment.OnFilterItemSelectedListener.
                    filtersFragment.setTargetFragment(this, 0)
                    router.showFragment(filtersFragment, R.id.guided_step_container)
                }
                true
            } else {
                false
            }
        }
        onItemViewClickedListener = itemViewClickedListener
        // The Boolean returned by onItemSelected is not used here.
        setOnItemViewSelectedListener(BaseOnItemViewSelectedListener<Any> { _, item, _, row ->
            onItemSelected(row, item)
        })

        val presenterSelector = ClassPresenterSelector()
        // Each row class maps to its own presenter, because both row types are header-less
        // ListRows that differ only by class.
        val gridRowPresenter = GridRowPresenter(3, true, false)
        gridRowPresenter.numColumns = 6
        // Passing this fragment lets the presenter store the filter row's view holder in
        // gridViewHolder. The header and the shadow are turned off for the bar.
        val filterRowPresenter = MyCollectionFragmentFilterRowPresenter(this, 0, false)
        filterRowPresenter.headerPresenter = null
        filterRowPresenter.shadowEnabled = false
        presenterSelector.addClassPresenter(CollectionGridRow::class.java, gridRowPresenter)
        presenterSelector.addClassPresenter(FilterListRow::class.java, filterRowPresenter)

        filtersAdapter = ArrayObjectAdapter(cardPresenterSelector)
        collectionAdapter = ArrayObjectAdapter(cardPresenterSelector)
        rowsAdapter = ArrayObjectAdapter(presenterSelector)
        rowsAdapter.add(FilterListRow(filtersAdapter))
        rowsAdapter.add(CollectionGridRow(collectionAdapter))
        adapter = rowsAdapter
        title = getString(R.string.my_collection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar appears only when a load lasts longer than 100 ms after show is called.
        progressBarManager.initialDelay = 100L
        progressBarManager.setProgressBarView(progressBar)
    }

    override fun onResume() {
        super.onResume()
        // Removes from the grid every item whose id the presenter collected in favoriteIds. It
        // then clears the set so that the same ids are not removed again on the next resume.
        for (itemId in presenter.favoriteIds) {
            presenter.viewState.removeItemById(itemId)
        }
        presenter.favoriteIds.clear()
        // getRowViewHolder can return null. updateRowAlignment then gets null, and indexOf gives
        // -1, so the grid alignment is used.
        val rowViewHolder = rowsSupportFragment.getRowViewHolder(rowsSupportFragment.selectedPosition)
        updateRowAlignment(rowViewHolder?.row)
    }

    override fun onPause() {
        super.onPause()
        // The title is shown only while the selection is on row 0, the filter bar.
        showTitle(rowsSupportFragment.selectedPosition == 0)
    }

    override fun onDestroyView() {
        channelCardPresenter.disposeSubscriptions()
        super.onDestroyView()
    }

    override fun updateFilterButton(filterItemsRow: List<FilterItem>) {
        // A new filter bar also empties the grid, so items from the old filters do not stay
        // visible.
        collectionAdapter.clear()
        filtersAdapter.clear()
        filtersAdapter.addAll(0, filterItemsRow)
        val filterCardPresenter = filtersAdapter.getPresenter(filtersAdapter.get(0)) as FilterCardPresenter
        // The full filter list is handed to the presenter chosen for the first filter item.
        filterCardPresenter.items = filterItemsRow
    }

    override fun releaseDetailsBackground() {
        // do nothing
    }

    override fun showError() {
        router.showError()
    }

    override fun showItems(items: List<Any>) {
        // Appends a page after the items already loaded. showLoadResult instead replaces
        // everything.
        collectionAdapter.addAll(collectionAdapter.size(), items)
    }

    override fun showLoadMoreError(errorMessage: String) {
        Toasty.error(requireContext(), errorMessage).show()
    }

    override fun showProgress() {
        progressBarManager.show()
    }

    override fun hideProgress() {
        progressBarManager.hide()
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        itemViewClickedListener.screenAnalytic = analyticData
    }

    override fun showLoadResult(items: List<Any>) {
        collectionAdapter.clear()
        // The clear happens at once, and the new items are added 100 ms later. The post goes
        // through the fragment's view, as the result can come before the rows' first layout.
        requireView().postDelayed({
            collectionAdapter.addAll(0, items)
        }, 100)
    }

    override fun showEmptyView() {
        collectionAdapter.clear()
        noItemsView.visibility = View.VISIBLE
        // The progress bar is hidden as well, so the empty message is not shown under a spinner.
        progressBarManager.hide()
    }

    override fun onLoadStarted() {
        noItemsView.visibility = View.GONE
    }

    override fun onFilterApplied() {
        UtcDates.I1(filtersAdapter)
    }

    /**
     * Applies the filter chosen on the filters screen
     */
    override fun onFilterItemSelected(filterData: FilterData): Boolean {
        presenter.onFilterItemSelectedClicked(filterData)
        return true
    }

    override fun removeItemById(itemId: Int) {
        var item: Any? = null
        // Linear scan that stops at the first item of type Epg, MediaItem or Channel whose id
        // matches. A non-matching item resets item to null, so after the loop item is either that
        // match or null.
        for (i in 0 until collectionAdapter.size()) {
            item = collectionAdapter.get(i)
            when {
                item is Epg && item.id == itemId -> {
                    break
                }
                item is MediaItem && item.id == itemId -> {
                    break
                }
                item is Channel && item.id == itemId -> {
                    break
                }
                else -> item = null
            }
        }
        // Only one item is removed. With [MediaItem id 5, Channel id 5], removing id 5 drops just
        // the MediaItem. If the grid becomes empty, the empty view is shown.
        item?.let {
            collectionAdapter.remove(it as Serializable)
            if (collectionAdapter.size() == 0) {
                showEmptyView()
            }
        }
    }

    /**
     * Aligns the vertical grid differently for the filters row and for the collection grid
     */
    fun updateRowAlignment(row: Any?) {
        // Index 0 is the filter bar. Any other index, including -1 for a null or unknown row, gets
        // the grid offset.
        if (rowsAdapter.indexOf(row) != 0) {
            val dimension = requireContext().resources.getDimension(R.dimen.all_services_grid_row_align_top)
            rowsSupportFragment.verticalGridView.itemAlignmentOffset = dimension.toInt()
        } else {
            val dimension = requireContext().resources.getDimension(R.dimen.all_services_base_row_align_top)
            rowsSupportFragment.verticalGridView.itemAlignmentOffset = dimension.toInt()
        }
    }

    /**
     * Requests the next page when the selection gets close to the end of the loaded items
     */
    private fun onItemSelected(row: Any?, item: Any?): Boolean {
        updateRowAlignment(row)
        // With 30 items loaded, selecting index 18 or later requests more. With 10 loaded, any
        // index above 6 requests more. Filter cards give -1 and never request. The request can
        // repeat on each selection in that tail, passing the last loaded item's index.
        if (item != null &&
            collectionAdapter.indexOf(item) > 6 &&
            collectionAdapter.indexOf(item) >= collectionAdapter.size() - 12
        ) {
            // The index of the last loaded item is passed: with 30 items loaded this is 29.
            presenter.loadMoreItems(collectionAdapter.size() - 1)
        }
        return false
    }

    private fun buildMediaPositionExtras(item: Any?): Extras {
        // Only MediaItem and Channel carry a usage model. Epg and any other item pass null.
        val usageModel: UsageModel? = when (item) {
            is MediaItem -> item.usageModel
            is Channel -> item.usageModel
            else -> null
        }
        // copy keeps every other field of the built extras and only forces favorite to false.
        return UtcDates.G0(requireContext(), usageModel).copy(favorite = false)
    }

    /**
     * Row classes with no header. ClassPresenterSelector tells the filter bar and the grid apart
     * by these classes.
     */
    class FilterListRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    class CollectionGridRow(adapter: ObjectAdapter) : ListRow(null, adapter)
}
