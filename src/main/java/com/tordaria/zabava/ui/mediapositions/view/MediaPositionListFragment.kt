/*
 * Shows saved playback positions on a leanback screen: a horizontal row of filter cards sits above
 * a six-column grid of the media item behind each position. The presenter drives the screen
 * through the view interface. loadData on start leads to showFilters, which clears the grid and
 * shows a delayed progress overlay, and then to showFiltersAndPositions. Selecting a card near the
 * end of the grid asks for another page, which arrives in showMoreMediaPositions. The grid adapter
 * holds only each position's item, so the mediaPositions list is kept beside it. Clicks, card
 * extras and update notifications find a card's position by searching that list.
 */
package com.tordaria.zabava.ui.mediapositions.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.GridRowPresenter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListModule
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaitem.filters.MediaFiltersFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.MediaPositionFilterDataItem
import com.tordaria.zabava.ui.mediapositions.presenter.MediaPositionListPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.FilterCardPresenter
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData
import ru.rt.video.app.utils.Extras
import ru.rt.video.vod.tv.R

/**
 * Receives callbacks as the target fragment of the filter picker and of the clear-history step.
 */
class MediaPositionListFragment : MvpDetailsFragment(),
    MediaPositionListView,
    MediaFiltersFragment.OnFilterItemSelectedListener,
    ClearHistoryFragment.OnHistoryClearedCallback {

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector
    @Inject
    lateinit var epgCardPresenter: EpgCardPresenter
    /**
     * Holds exactly two rows, built in onCreate: the filter row at index 0 and the collection grid
     * at index 1. updateItemAlignment depends on this order.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter
    private lateinit var filtersAdapter: ArrayObjectAdapter
    private lateinit var collectionAdapter: ArrayObjectAdapter

    @Inject
    @InjectPresenter
    lateinit var presenter: MediaPositionListPresenter

    /**
     * Holds the positions behind the grid cards. The grid adapter stores only each position's
     * item, so this list is the only way back from a card to its position.
     */
    private var mediaPositions = arrayListOf<MediaPosition>()

    /**
     * Lazily inflated on first use and attached to the fragment's root view. It must not be read
     * before onViewCreated.
     */
    private val customProgressBar: View by lazy {
        inflateOverlayView(R.layout.filter_loading_view)
    }

    private val noItemsView: TextView by lazy {
        (inflateOverlayView(R.layout.no_items_view) as TextView).also {
            it.text = getString(R.string.media_position_no_items)
        }
    }

    /**
     * Both row classes are plain ListRows with no header. They exist only so the
     * ClassPresenterSelector can give each row its own presenter by class.
     */
    class FilterListRow(adapter: ObjectAdapter) : ListRow(null, adapter)
    class CollectionGridRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    @ProvidePresenter
    fun providePresenter(): MediaPositionListPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class starts its own creation work.
        UtcDates.n0(this)
            .mediaPositionsListComponent(MediaPositionsListModule())
            .inject(this)
        super.onCreate(savedInstanceState)
        // EPG cards build their extras from the matching media position, not from the card item
        // alone.
        epgCardPresenter.buildExtrasFunc = ::buildMediaPositionExtras
        cardPresenterSelector.customPresenterSelector = { item ->
            when(item) {
                is MediaItem -> UtcDates.F0(requireContext(), item, ::buildMediaPositionExtras)
                is FilterItem -> FilterCardPresenter(requireContext(), FilterCardPresenter.HighlightMode.SINGLE_ITEM)
                else -> null
            }
        }
        // Epg items are served by the injected EpgCardPresenter from the selector's cache.
        cardPresenterSelector.presenterCache[Epg::class.java] = epgCardPresenter

        onItemViewClickedListener =
            BaseOnItemViewClickedListener<Any> { _, item, _, _ -> onItemClicked(item) }
        setOnItemViewSelectedListener(
            BaseOnItemViewSelectedListener<Any> { _, item, _, row -> handleItemSelection(item, row) })

        val rowsPresenterSelector = ClassPresenterSelector().apply {
            // A six-column grid with a small zoom on focus.
            val gridPresenter = GridRowPresenter(FocusHighlight.ZOOM_FACTOR_XSMALL, true, true).apply {
                numColumns = 6
                keepChildForeground = false
            }
            // The filter row has no zoom, no header and no select dimming. Its only customisation
            // is the horizontal spacing set on each new row view holder.
            val filterPresenter = object : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false) {

                override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
                    val holder = super.createRowViewHolder(parent)
                    (holder as ListRowPresenter.ViewHolder).gridView.setHorizontalSpacing(
                        resources.getDimensionPixelOffset(R.dimen.all_services_grid_row_horizontal_spacing)
                    )
                    return holder
                }
            }.apply {
                headerPresenter = null
                selectEffectEnabled = false
            }
            addClassPresenter(CollectionGridRow::class.java, gridPresenter)
            addClassPresenter(FilterListRow::class.java, filterPresenter)
        }

        filtersAdapter = ArrayObjectAdapter(cardPresenterSelector)
        collectionAdapter = ArrayObjectAdapter(cardPresenterSelector)

        // Rows are added at size() each time, so the filter row ends up first and the grid second.
        rowsAdapter = ArrayObjectAdapter(rowsPresenterSelector).apply {
            add(size(), FilterListRow(filtersAdapter))
            add(size(), CollectionGridRow(collectionAdapter))
        }
        adapter = rowsAdapter
        title = getString(R.string.media_positions_title)
    }

    override fun onDestroyView() {
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the vertical alignment for the row that was selected before the pause.
        val selectedPosition = rowsSupportFragment.selectedPosition
        val holder =
            rowsSupportFragment.verticalGridView?.findViewHolderForAdapterPosition(selectedPosition)
        val selectedRow: Row? =
            rowsSupportFragment.getRowViewHolder(selectedPosition)?.row
        updateItemAlignment(selectedRow)
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, including a return from the guided-step fragments opened by
        // clicks.
        presenter.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as BrowseFrameLayout).setOnChildFocusListener(object : BrowseFrameLayout.OnChildFocusListener {
            // Returning false leaves focus search to the frame's default handling.
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                return false
            }

            override fun onRequestChildFocus(child: View?, focused: View?) {}
        })
    }

    override fun showFilters(filters: List<FilterItem>?) {
        collectionAdapter.clear()
        // The progress overlay appears only if loading takes longer than 100 ms.
        progressBarManager.initialDelay = 100
        progressBarManager.setProgressBarView(customProgressBar)
        progressBarManager.show()
        noItemsView.visibility = View.GONE
    }

    override fun showFiltersAndPositions(filters: List<FilterItem>?, mediaPositions: List<MediaPosition>) {
        // With an empty list only the no-items message is shown, and the stored list is left as it
        // was.
        if (mediaPositions.isEmpty()) {
            noItemsView.visibility = View.VISIBLE
        } else {
            this.mediaPositions = ArrayList(mediaPositions)
            // Appends to the grid, which showFilters has already cleared for a fresh load.
            addMediaPositions(mediaPositions, collectionAdapter.size())
        }
        // A null filter list keeps the filter cards already shown.
        filters?.let {
            filtersAdapter.clear()
            filtersAdapter.addAll(0, it)
        }
        progressBarManager.hide()
    }

    override fun showMoreMediaPositions(mediaPositions: List<MediaPosition>) {
        // Keeps the stored list in step with the cards appended to the grid.
        this.mediaPositions.addAll(mediaPositions)
        addMediaPositions(mediaPositions, collectionAdapter.size())
    }

    override fun showLoadError(message: String) {
        router.showError()
        progressBarManager.hide()
    }

    override fun onFilterItemSelected(filterData: FilterData): Boolean {
        presenter.applyFilter(filterData.selectedItem)
        // Returns true to report that the selection was handled.
        return true
    }

    override fun onHistoryCleared() {
        presenter.loadData()
    }

    override fun releaseDetailsBackground() {}

    override fun removeMediaPosition(mediaPosition: MediaPosition) {
        // Removes the card by its item. Equality decides which card goes.
        collectionAdapter.remove(mediaPosition.item)
    }

    override fun notifyMediaPositionChanged(updateData: UpdatedMediaPositionData) {
        // Matches the stored position whose id equals the request's contentId. It then updates
        // that position's timepoint and viewed flag in place and rebinds only that card. For
        // example, a card at index 5 triggers notifyArrayItemRangeChanged(5, 1). A missing
        // position gives index -1, so nothing is redrawn.
        val (mediaPositionRequest, updatedMediaPosition) = updateData
        val changingMediaPosition = mediaPositions.firstOrNull { it.id == mediaPositionRequest.contentId }
        changingMediaPosition?.data?.timepoint = updatedMediaPosition.timepoint
        changingMediaPosition?.data?.isViewed = updatedMediaPosition.isViewed
        val changedIndex = collectionAdapter.indexOf(changingMediaPosition?.item)
        if (changedIndex >= 0) collectionAdapter.notifyArrayItemRangeChanged(changedIndex, 1)
    }

    private fun handleItemSelection(item: Any?, row: Any?) {
        // Every selection, including one in the filter row, first re-aligns the grid.
        updateItemAlignment(row)
        // Load the next page once the selection gets close to the end of the collection
        if (item != null
            && collectionAdapter.indexOf(item) > 6
            && collectionAdapter.indexOf(item) >= collectionAdapter.size() - 12
        ) {
            // The trigger needs an index above 6 and within the last 12 cards. With 30 cards,
            // indexes 18 to 29 request loadMoreItems(30). With 12 cards, only indexes 7 to 11 do.
            // Filter items are not in collectionAdapter and give -1, so they never trigger it.
            presenter.loadMoreItems(collectionAdapter.size())
        }
    }

    private fun onItemClicked(item: Any) {
        when (item) {
            is FilterItem -> if (item.filterData.selectedItem == MediaPositionFilterDataItem(presenter.clearHistoryItem)) {
                router.addFragment(ClearHistoryFragment().apply {
                    setTargetFragment(this@MediaPositionListFragment, 0)
                }, R.id.guided_step_container)
            } else {
                router.addFragment(
                    MediaFiltersFragment().apply {
                        // Every other filter card opens the picker with its FilterData under
                        // "FILTER_DATA". The choice returns through onFilterItemSelected.
                        arguments = Bundle().apply { putSerializable("FILTER_DATA", item.filterData) }
                        setTargetFragment(this@MediaPositionListFragment, 0)
                    },
                    R.id.guided_step_container
                )
            }
            is Channel, is MediaItem, is Epg -> findMediaPosition(item)?.let {
                UtcDates.e(
                    requireFragmentManager(),
                    MediaPositionActionsFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable("MEDIA_POSITION_ARG", it)
                        }},
                    R.id.guided_step_container
                )
            }
        }
    }

    private fun addMediaPositions(mediaPositions: List<MediaPosition>, index: Int) {
        // Positions without an item are dropped, so the grid can hold fewer cards than the stored
        // list holds positions.
        collectionAdapter.addAll(index, mediaPositions.mapNotNull { it.item })
    }

    private fun buildMediaPositionExtras(item: Any?): Extras {
        // The position passed on may be null when no stored position matches the item.
        return UtcDates.v(findMediaPosition(item), requireContext())
    }

    private fun findMediaPosition(item: Any?): MediaPosition? {
        // Uses equality on the item and returns the first match.
        return mediaPositions.firstOrNull {
            it.item == item
        }
    }

    private fun updateItemAlignment(item: Any?) {
        // Index 0, the filter row, gets the base offset. The grid, and any row not found (index
        // -1), gets the grid offset.
        if (rowsAdapter.indexOf(item) != 0) {
            rowsSupportFragment.verticalGridView.setItemAlignmentOffset(requireContext().resources.getDimension(R.dimen.all_services_grid_row_align_top).toInt())
        } else {
            rowsSupportFragment.verticalGridView.setItemAlignmentOffset(requireContext().resources.getDimension(R.dimen.all_services_base_row_align_top).toInt())
        }
    }

    private fun inflateOverlayView(@LayoutRes layoutId: Int): View {
        // Casts the fragment's root view, so it needs the view to exist and to be a ViewGroup.
        val rootView = view as ViewGroup
        // Inflates without attaching, then adds the view to the root as its last child.
        return LayoutInflater.from(activity).inflate(layoutId, rootView, false).also {
            rootView.addView(it)
        }
    }

    /**
     * Screen analytics events go straight to the analytics manager.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        analyticManager.sendScreenEvent(data)
    }
}
