/*
 * Shows a leanback screen of service tabs and the media rows of the selected tab. Row 0 holds the
 * tabs as a FilterListRow, and every later row comes from a MediaView. showTabs rebuilds the whole
 * list and sends the first tab to the presenter. Selecting another tab calls presenter.selectTab,
 * and showMediaView then replaces every row after row 0. onViewCreated must create rowsAdapter
 * before any show method runs.
 */
package com.tordaria.zabava.ui.service.list.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Row
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.service.ServiceModule
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator.BannerPromoListRow
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator.MediaContentGridRow
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator.ServiceGridRow
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator.ServiceListRow
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.WatchAllServicesPresenter
import com.tordaria.zabava.ui.service.list.ServiceTabItem
import com.tordaria.zabava.ui.service.list.presenter.ServiceListPresenter
import com.tordaria.zabava.ui.service.list.widget.TabCardPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RowOffsetHelper
import moxy.presenter.InjectPresenter
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R
import javax.inject.Inject

class ServiceListFragment : MvpDetailsFragment(), ServiceListView {

    @Inject
    @InjectPresenter
    lateinit var presenter: ServiceListPresenter

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject
    lateinit var presenterSelector: CardPresenterSelector
    @Inject
    lateinit var epgCardPresenter: EpgCardPresenter

    /**
     * Set in onViewCreated, so a show call before that throws
     * UninitializedPropertyAccessException. Row 0 is kept for the tab row.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * Built on first use, so rowsSupportFragment is read then and not when the fragment is
     * constructed. NONE adds no locking.
     */
    private val rowAlignmentHelper by lazy(LazyThreadSafetyMode.NONE) {
        RowOffsetHelper(rowsSupportFragment)
    }

    /**
     * Null until showTabs runs, so until then the click filter finds no tab and returns false for
     * a "watch all" card.
     */
    private var tabsAdapter: ArrayObjectAdapter? = null
    /**
     * Last tab passed to presenter.selectTab. It stops a repeat call when focus comes back to the
     * same tab.
     */
    private var selectedTabItem: ServiceTabItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already filled when the
        // superclass sets up.
        UtcDates.n0(this).serviceComponent(ServiceModule()).inject(this)
        super.onCreate(savedInstanceState)
        // Registers a card presenter for each item class, so presenterSelector draws tabs, "watch
        // all" cards and Epg items with these presenters.
        presenterSelector.presenterCache.put(ServiceTabItem::class.java, TabCardPresenter(requireContext()))
        presenterSelector.presenterCache.put(TargetMediaView::class.java, WatchAllServicesPresenter(requireContext()))
        presenterSelector.presenterCache.put(Epg::class.java, epgCardPresenter)

        searchAffordanceColors = UtcDates.K0(requireContext())

        // Returns true when the click is handled here; a "watch all" card selects the tab with the same link
        itemViewClickedListener.itemClickFilter = {
            if (it is TargetMediaView) {
                // Stays -1 unless the callback reports a tab whose targetLink equals the card's
                // link.
                var tabIndex = -1
                tabsAdapter?.let { adapter ->
                    UtcDates.j0(adapter) { tabItem, index ->
                        if ((tabItem as ServiceTabItem).targetLink == it.link) {
                            tabIndex = index
                        }
                    }
                }
                if (tabIndex != -1) {
                    // Focuses row 0 and the tab at tabIndex inside it. For example, tabIndex 2
                    // selects the third tab, and the selection listener then calls
                    // presenter.selectTab.
                    rowsSupportFragment.setSelectedPosition(0, true, ListRowPresenter.SelectItemViewHolderTask(tabIndex))
                    true
                } else false
            } else {
                // A tab click is consumed without further action, because tab changes go through
                // selection. Any other item returns false and is left to the listener.
                it is ServiceTabItem
            }
        }
        onItemViewClickedListener = itemViewClickedListener

        setOnItemViewSelectedListener(
            BaseOnItemViewSelectedListener<Row> { _, item, _, row ->
                rowAlignmentHelper.updateOffset(row)
                // Moving focus from tab A to tab B calls selectTab(B) once. Moving back onto B
                // while it is still stored does nothing.
                if (item is ServiceTabItem && selectedTabItem != item) {
                    selectedTabItem = item
                    presenter.selectTab(item)
                }
            }
        )

        // Opens search with an empty query.
        setOnSearchClickedListener { router.openSearch("") }
    }

    override fun onDestroyView() {
        // Clears the listener's state before the view is torn down.
        itemViewClickedListener.reset()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        rowsSupportFragment.setAlignment(rowAlignmentHelper.adjustOffset(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(R.string.all_services_screen_title)

        val rowPresenterSelector = MediaViewRowsCreator.createPresenterSelector(requireContext())
        with(rowAlignmentHelper) {
            with(resources) {
                // Sets a window offset for each row class, which updateOffset applies when a row
                // of that class is selected.
                setRowOffset(ServiceListRow::class.java, getDimensionPixelSize(R.dimen.services_list_row_top_offset))
                setRowOffset(ServiceGridRow::class.java, getDimensionPixelSize(R.dimen.services_grid_window_offset))
                setRowOffset(MediaContentGridRow::class.java, getDimensionPixelSize(R.dimen.services_grid_window_offset))
                setRowOffset(FilterListRow::class.java, getDimensionPixelSize(R.dimen.filters_window_offset))
                setRowOffset(BannerPromoListRow::class.java,getDimensionPixelSize(R.dimen.services_promo_list_row_top_offset))
            }
        }

        rowsAdapter = ArrayObjectAdapter(rowPresenterSelector)
        adapter = rowsAdapter
    }

    override fun showMediaView(mediaView: MediaView) {
        if (rowsAdapter.size() > 0) {
            // removeItems takes a start and a count and clamps the count to the rows left. With 4
            // rows, it removes the 3 rows from index 1 on and keeps the tab row.
            rowsAdapter.removeItems(1, rowsAdapter.size())
        }
        val mediaViewRowsCreator = MediaViewRowsCreator(mediaView, presenterSelector)
        mediaViewRowsCreator.addRows(rowsAdapter)
    }

    override fun showTabs(items: List<ServiceTabWithMediaView>) {
        // Clears every row, including the old tab row, before the new one is built.
        rowsAdapter.removeItems(0, rowsAdapter.size())
        val tabsAdapter = ArrayObjectAdapter(presenterSelector)
        // The destructured parts are title, media view and target link. Each tab's id is its media
        // view's id.
        val tabsItems = items.map { (title, mediaView, targetLink) -> ServiceTabItem(mediaView.id, title, targetLink) }
        tabsAdapter.addAll(0, tabsItems)
        // Uses the presenter of the first tab, which is the TabCardPresenter registered in
        // onCreate. It clears its selection and gives it the new tab list. Nothing happens when
        // the list is empty.
        val tabPresenter = tabsItems.firstOrNull()?.let { tabsAdapter.getPresenter(it) } as TabCardPresenter?
        tabPresenter?.selectedItem = null
        tabPresenter?.items = tabsItems
        val filterRow = FilterListRow(tabsAdapter)
        // size() is 0 after the clear, so the tab row lands at index 0, where showMediaView
        // expects it.
        rowsAdapter.add(rowsAdapter.size(), filterRow)
        selectedTabItem = tabsItems.firstOrNull()
        // Preselects the first tab and loads its content. With no tabs, selectedTabItem is null
        // and the presenter is not called.
        selectedTabItem?.run(presenter::selectTab)
        // Stored last, so the click filter matches links against the new tabs.
        this.tabsAdapter = tabsAdapter
    }

    /**
     * Left empty, so the details background is not released.
     */
    override fun releaseDetailsBackground() = Unit

    override fun showProgress() {
        val backgroundView = getDetailsBackgroundView()
        if (backgroundView is FrameLayout) {
            // Adds the progress layout to the background frame. hideProgress later removes every
            // child of that frame.
            requireActivity().layoutInflater.inflate(R.layout.progress_bar, backgroundView)
        }
    }

    override fun hideProgress() {
        val backgroundView = getDetailsBackgroundView()
        if (backgroundView is FrameLayout) {
            backgroundView.apply {
                removeAllViews()
            }
        }
    }

    override fun showErrorMessage(message: String) {
        Toasty.makeText(requireContext(), message).show()
    }

    /**
     * A ListRow with no header, used for the tab row. Its class also picks the filter offset set
     * in onViewCreated.
     */
    class FilterListRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        /**
         * Hands the screen's analytic data to the click listener as well.
         */
        itemViewClickedListener.screenAnalytic = analyticData
    }
}
