/*
 * Shows a media view as Leanback rows inside a menu fragment, driven by MediaViewPresenter through
 * the MediaViewView callbacks. onCreate injects dependencies, puts this screen's card presenters
 * for Epg, Tab and Channel items into the shared selector cache, and installs the click and
 * selection listeners. showLoadedData then builds the row adapter from a MediaView. Row selection
 * feeds RowOffsetHelper, whose offsets setAlignment applies, and it also reports banner
 * impressions and block focus. onDestroyView clears the helper's fragment reference and the
 * channel presenter's subscriptions.
 */
package com.tordaria.zabava.ui.mediaview.view

import android.os.Bundle
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpRowsFragment
import com.tordaria.zabava.ui.mediaitem.details.view.RatingTabUpdater
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import com.tordaria.zabava.ui.mediaview.OnRatingTabChangesListener
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabRatingCardPresenter
import com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter
import com.tordaria.zabava.ui.menu.view.MenuFragment
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RowOffsetHelper
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.analytic.helpers.BlockFocusData
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.mediaview.Banner
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockType
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.Tab
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.utils.IResourceResolver

class MediaViewFragment : MvpRowsFragment(), MediaViewView {
    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector

    @Inject
    lateinit var epgCardPresenter: EpgCardPresenter

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var resourceResolver: IResourceResolver

    @Inject
    lateinit var channelCardPresenter: ChannelCardPresenter

    @Inject
    @InjectPresenter
    lateinit var presenter: MediaViewPresenter

    /**
     * Built on first use; onCreate sets the ServiceListRow offset, the selection listener changes
     * the ServiceGridRow offset, and onDestroyView clears its fragment reference.
     */
    private val rowAlignmentHelper: RowOffsetHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RowOffsetHelper(this)
    }

    /**
     * Given to the TabRatingCardPresenter created in onCreate, so a tab chosen on a rating card
     * comes back here.
     */
    private val ratingListener = object : OnRatingTabChangesListener {
        override fun onRatingTabChanged(tab: Tab) {
            // A rating tab change refills every TabListRowPresenter row in place, as on the
            // details screen. The row adapters themselves are never swapped.
            UtcDates.i0(adapter, RatingTabUpdater(tab))
        }
    }

    override fun showLoadedData(data: MediaView) {
        view?.let { UtcDates.C1(it) }

        // Rows are rebuilt from the whole MediaView each time, using the selector whose cache
        // onCreate filled, so onCreate must have run first.
        val newAdapter = MediaViewRowsCreator.createRows(
            requireContext(),
            data,
            cardPresenterSelector,
            channelCardPresenter,
            resourceResolver
        )

        // An adapter equal to the current one is kept and not set again.
        if (adapter != newAdapter) {
            adapter = newAdapter
        }

        // The host is told the content is ready only after the adapter is in place.
        mainFragmentAdapter.fragmentHost.notifyDataReady(mainFragmentAdapter)
    }

    override fun sendBlockFocusData(analyticData: BlockFocusData) {
        val event = analyticManager.eventHelper.createBlockFocusEvent(analyticData)
        analyticManager.send(event)
    }

    override fun showProgress() {
        view?.let { UtcDates.x1(it) }
        (activity as? MainActivity)?.let {
            // The spinner is looked up in MainActivity's layout, so nothing is shown when the
            // fragment sits in another activity.
            it.findViewById<ContentLoadingProgressBar>(R.id.main_activity_progress_bar)!!.show()
        }
    }

    override fun hideProgress() {
        (activity as? MainActivity)?.let {
            it.findViewById<ContentLoadingProgressBar>(R.id.main_activity_progress_bar)!!.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)

        super.onCreate(savedInstanceState)

        // Card presenters are keyed by item class, so every Epg, Tab or Channel item in the rows
        // is drawn by the presenter registered here.
        cardPresenterSelector.presenterCache.put(Epg::class.java, epgCardPresenter)

        val ratingCardPresenter = TabRatingCardPresenter(requireContext(), ratingListener)
        cardPresenterSelector.presenterCache.put(Tab::class.java, ratingCardPresenter)

        cardPresenterSelector.presenterCache.put(Channel::class.java, channelCardPresenter)

        // Service list rows get the service window offset up front; the ServiceGridRow offset is
        // only set later, on selection.
        rowAlignmentHelper.setRowOffset(
            MediaViewRowsCreator.ServiceListRow::class.java,
            resources.getDimensionPixelSize(ru.rt.video.vod.tv.R.dimen.service_window_offset_row)
        )

        // Returns true for a banner whose target is a TargetMediaView, whether the menu or the
        // router opens it, and for a TargetScreen the menu can handle; every other item gives
        // false.
        itemViewClickedListener.itemClickFilter = { item ->
            val mediaViewPresenter = presenter
            val menuFrag = parentFragment as MenuFragment
            when (item) {
                is Banner -> {
                    val target = item.target
                    if (target is TargetMediaView) {
                        // targets the menu can't open are handed to the router
                        if (!menuFrag.canHandleTarget(target)) {
                            mediaViewPresenter.viewState.navigate { it.openMediaView(target) }
                        }
                        true
                    } else {
                        false
                    }
                }
                is TargetScreen -> menuFrag.canHandleTarget(item)
                else -> false
            }
        }

        setOnItemViewClickedListener(itemViewClickedListener)
        setOnItemViewSelectedListener(object : BaseOnItemViewSelectedListener<Any> {
            override fun onItemSelected(
                itemViewHolder: Presenter.ViewHolder?,
                item: Any?,
                rowViewHolder: RowPresenter.ViewHolder?,
                row: Any?
            ) {
                // A services grid at index 0 gets the same offset as the service list rows, and a
                // grid lower down gets the grid offset; it is set before updateOffset so the newly
                // selected row uses it at once.
                val selectedRow = row as Row?
                if (selectedRow is MediaViewRowsCreator.ServiceGridRow) {
                    val rowAdapter = adapter as ArrayObjectAdapter
                    val index = rowAdapter.indexOf(selectedRow)
                    val offset = resources.getDimensionPixelSize(
                        if (index == 0) ru.rt.video.vod.tv.R.dimen.service_window_offset_row
                        else ru.rt.video.vod.tv.R.dimen.services_grid_window_offset
                    )
                    rowAlignmentHelper.setRowOffset(MediaViewRowsCreator.ServiceGridRow::class.java, offset)
                }

                rowAlignmentHelper.updateOffset(selectedRow)

                // banner impressions are reported with the banner's position in its row
                if (row is MediaViewRowsCreator.BannerPromoListRow && item is Banner) {
                    val banner = item
                    // The position is the selected column of the row's horizontal grid, so the
                    // first banner reports 0.
                    val rowView = rowViewHolder!!.view as ListRowView
                    val position = rowView.gridView.selectedPosition
                    val pageAnalytic = presenter.pageAnalytic
                    // Impressions are only sent once the presenter has page analytics.
                    if (pageAnalytic != null) {
                        val bannerId = banner.id
                        analyticManager.send(
                            analyticManager.eventHelper.createBannerImpressionEvent(pageAnalytic, bannerId, position)
                        )
                    }
                }

                val headerItem = selectedRow?.headerItem as? MediaViewRowsCreator.MediaBlockHeaderItem
                // A row view that is not a ListRowView yields -1, so no block focus event is sent
                // for it; promo blocks never send one either.
                val rowView = rowViewHolder!!.view
                val position = if (rowView is ListRowView) rowView.gridView.selectedPosition else -1
                if (position != -1 && headerItem?.blockType != MediaBlockType.PROMO) {
                    presenter.sendBlockFocusEvent(item, headerItem, position)
                }
            }
        })
    }

    override fun setAlignment(offset: Int) {
        // The helper adjusts the offset for the current row first. Only a services grid that is
        // the selected first row and holds focus overrides it, taking the fixed service window
        // offset whatever value was passed in.
        val offsetNew = rowAlignmentHelper.adjustOffset(offset)
        val vGridVew = view as? VerticalGridView
        val position = vGridVew?.selectedPosition
        val adjustedOffset = if (adapter != null && position != null && position == 0) {
            if ((adapter as ArrayObjectAdapter)[position] is MediaViewRowsCreator.ServiceGridRow &&
                verticalGridView.findFocus() != null
            ) {
                // first row is a focused services grid
                resources.getDimensionPixelSize(ru.rt.video.vod.tv.R.dimen.service_window_offset)
            } else {
                offsetNew
            }
        } else {
            offsetNew
        }
        super.setAlignment(adjustedOffset)
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        // The click listener takes the latest screen data each time it is sent.
        super.sendAnalytic(analyticData)
        itemViewClickedListener.screenAnalytic = analyticData
    }

    /**
     * The lambda runs at once on the injected router; this is how the banner click lambda passed
     * to viewState.navigate reaches it.
     */
    override fun navigate(function: Router.() -> Unit) {
        function(router)
    }

    /**
     * An empty override, so this hook releases no row views.
     */
    override fun releaseRowViews() {}

    override fun onDestroyView() {
        // The helper's fragment reference and the channel presenter's subscriptions are dropped
        // before the base class tears the view down.
        rowAlignmentHelper.fragmentRef.clear()
        channelCardPresenter.disposeSubscriptions()

        super.onDestroyView()
    }
}
