/*
 * Leanback details screen for choosing how to buy one item, built from two rows: row 0 holds group
 * tabs and row 1 holds the options of the selected tab. The presenter calls showTabs, which
 * rebuilds the tab row and asks the presenter for the first tab's options; the presenter answers
 * through showPurchaseOptions, which replaces every row after row 0. Selecting a different tab
 * repeats that round trip. Card presenters are registered in onCreate and rowsAdapter is created
 * in onViewCreated, so both view callbacks depend on that order.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.TitleViewWithSubtitle

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.purchase.purchaseoptions.PurchaseOptionTabItem
import com.tordaria.zabava.ui.purchase.purchaseoptions.presenter.CustomPaddingListRowPresenter
import com.tordaria.zabava.ui.purchase.purchaseoptions.presenter.PurchaseOptionItemCardPresenter
import com.tordaria.zabava.ui.purchase.purchaseoptions.presenter.PurchaseOptionsPresenter
import com.tordaria.zabava.ui.purchase.purchaseoptions.presenter.PurchaseOptionsTabCardPresenter
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RowOffsetHelper

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

import moxy.presenter.InjectPresenter

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.vod.tv.R

class PurchaseOptionsFragment : MvpDetailsFragment(), PurchaseOptionsView {

    /**
     * Dagger fills this field and the generated binder returns this same instance to Moxy.
     */
    @InjectPresenter
    @Inject
    lateinit var presenter: PurchaseOptionsPresenter

    /**
     * Resolved on first access by the title view and the binder; requireActivity throws if the
     * fragment is detached at that moment.
     */
    val purchaseParam: PurchaseParam by lazy { UtcDates.L0(requireActivity(), "EXTRA_PURCHASE_ITEM") as PurchaseParam }
    /**
     * Built on first use around the rows fragment, without synchronization.
     */
    private val rowAlignmentHelper: RowOffsetHelper by lazy(LazyThreadSafetyMode.NONE) { RowOffsetHelper(this.rowsSupportFragment) }
    @Inject lateinit var router: Router
    @Inject lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject lateinit var presenterSelector: CardPresenterSelector
    @Inject lateinit var corePreferences: CorePreferences

    /**
     * Assigned in onViewCreated; showTabs or showPurchaseOptions arriving earlier would throw for
     * an uninitialized property.
     */
    lateinit var rowsAdapter: ArrayObjectAdapter
    lateinit var tabsAdapter: ArrayObjectAdapter
    lateinit var purchaseOptionsAdapter: ArrayObjectAdapter
    /**
     * Remembers the current tab so that selecting the same tab again does not reload its options;
     * comparison uses equals.
     */
    var selectedTab: PurchaseOptionTabItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)

        val context = requireContext()
        // Tab cards are resolved by item class from the shared cache; on deselection only the card
        // at that position is redrawn.
        presenterSelector.presenterCache.put(
            PurchaseOptionTabItem::class.java,
            PurchaseOptionsTabCardPresenter(context, object : PurchaseOptionsTabCardPresenter.TabUpdateCallback {
                override fun onTabDeselected(position: Int) {
                    tabsAdapter.notifyArrayItemRangeChanged(position, 1)
                }
            })
        )
        presenterSelector.presenterCache.put(
            PurchaseOptionItemCardPresenter.PurchaseOptionItem::class.java,
            PurchaseOptionItemCardPresenter(context, corePreferences)
        )
        // Both item adapters use the same selector, so tab and option cards are chosen by their
        // item class.
        tabsAdapter = ArrayObjectAdapter(presenterSelector)
        purchaseOptionsAdapter = ArrayObjectAdapter(presenterSelector)
    }

    override fun onInflateTitleView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return (inflater.inflate(R.layout.browse_title_with_subtitle, parent, false) as TitleViewWithSubtitle).apply {
            setTitle(purchaseParam.title())
            subtitle = getString(R.string.purchase_options_subtitle)
            setSubtitleTopMargin(resources.getDimensionPixelOffset(R.dimen.purchase_options_subtitle_top_margin))

            // The subtitle stays on one line, and longer text is cut with an ellipsis at the end.
            subtitleView.setSingleLine()
            subtitleView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    override fun onDestroyView() {
        itemViewClickedListener.reset()
        super.onDestroyView()
    }

    override fun showTabs(items: List<PurchaseOptionTabItem>) {
        // Tabs are rebuilt from scratch: with two rows present, removeItems(0, 2) empties the
        // adapter.
        if (rowsAdapter.size() > 0) {
            rowsAdapter.removeItems(0, rowsAdapter.size())
        }

        val tempTabs = items.map { tab ->
            PurchaseOptionTabItem(tab.group, tab.purchaseOptions)
        }
        tabsAdapter.clear()
        tabsAdapter.addAll(0, tempTabs)
        (tempTabs.firstOrNull()?.let { tabsAdapter.getPresenter(it) } as PurchaseOptionsTabCardPresenter?)?.apply {
            selectedItem = null
            tabs = tempTabs
        }
        rowsAdapter.add(rowsAdapter.size(), PurchaseGroupListRow(tabsAdapter))

        // The first tab becomes selected and its options are requested; with no tabs selectedTab
        // is null and nothing is requested.
        selectedTab = tempTabs.firstOrNull()
        selectedTab?.let(presenter::showPurchaseOptions)
    }

    override fun onStart() {
        super.onStart()
        // Alignment is reset to the offset for position 0 each time the fragment starts.
        rowsSupportFragment.setAlignment(rowAlignmentHelper.adjustOffset(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        optionsActivity = activity

        // Each row class gets its own top offset; onItemSelected switches between them through
        // updateOffset.
        rowAlignmentHelper.setRowOffset(
            PurchaseOptionListRow::class.java,
            resources.getDimensionPixelOffset(R.dimen.purchase_options_items_top_alignment)
        )
        rowAlignmentHelper.setRowOffset(
            PurchaseGroupListRow::class.java,
            resources.getDimensionPixelOffset(R.dimen.purchase_options_tab_top_alignment)
        )


        // Options row: small zoom on focus, no header, no shadow, with top and left padding.
        val contentListRowPresenter = CustomPaddingListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL, true)
        contentListRowPresenter.headerPresenter = null
        contentListRowPresenter.setShadowEnabled(false)
        contentListRowPresenter.paddingTop = resources.getDimensionPixelOffset(R.dimen.purchases_option_purchase_list_row_top_offset)
        contentListRowPresenter.paddingLeft = resources.getDimensionPixelOffset(R.dimen.purchases_option_purchase_list_row_start_offset)

        // Tab row: no spacing between the tab cards
        val filterRowPresenter = object : CustomPaddingListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false){

            // Tab cards sit edge to edge because the row grid's horizontal spacing is forced to 0.
            override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
                val rowViewHolder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
                rowViewHolder.gridView.setHorizontalSpacing(0)
                return rowViewHolder
            }

        }
        filterRowPresenter.headerPresenter = null
        filterRowPresenter.setShadowEnabled(false)
        filterRowPresenter.paddingLeft = resources.getDimensionPixelOffset(R.dimen.purchases_option_purchase_list_row_start_offset)
        filterRowPresenter.setKeepChildForeground(false)
        // Rows are matched by class; any other row class falls back to the large-zoom
        // ListRowPresenter.
        val presenterSelector = RowClassPresenterSelector(ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, false)).apply {
            presentersByRowClass.put(PurchaseOptionListRow::class.java, contentListRowPresenter)
            presentersByRowClass.put(PurchaseGroupListRow::class.java, filterRowPresenter)
        }
        rowsAdapter = ArrayObjectAdapter(presenterSelector)
        adapter = rowsAdapter

        // Option clicks go to the presenter along with the purchase param; the filter returns true
        // only for tab items.
        itemViewClickedListener.itemClickFilter = { item ->
            if (item is PurchaseOptionItemCardPresenter.PurchaseOptionItem) {
                presenter.purchaseOptionClicked(item.purchaseOption, purchaseParam)
            }
            item is PurchaseOptionTabItem
        }
        onItemViewClickedListener = itemViewClickedListener
        setOnItemViewSelectedListener(object : BaseOnItemViewSelectedListener<Any> {

            override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
                // Alignment follows every selection change, even when the row is null.
                rowAlignmentHelper.updateOffset(row as Row?)
                // Only a tab different from the current one triggers a reload of the options row.
                if (item is PurchaseOptionTabItem && selectedTab != item) {
                    selectedTab = item
                    presenter.showPurchaseOptions(item)
                }
            }
        })
        getDetailsBackgroundView().setBackgroundResource(R.color.new_york)
        // A full-width text view is pinned to the bottom of the fragment root, which is cast to
        // ViewGroup.
        val textView = View.inflate(context, R.layout.purchase_option_bottom_text, null)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        textView.layoutParams = params
        (getView() as ViewGroup).addView(textView)
    }

    override fun showPurchaseOptions(purchaseOptions: ArrayList<PurchaseOption>) {
        // Row 0 (tabs) is kept and everything from index 1 on is removed; with [tabs, options] the
        // old options row goes and the new one is appended at index 1.
        if (rowsAdapter.size() > 0) {
            rowsAdapter.removeItems(
                1,
                rowsAdapter.size()
            ) //purchase options row
        }
        purchaseOptionsAdapter.clear()
        // Each PurchaseOption is wrapped so the selector resolves it to
        // PurchaseOptionItemCardPresenter.
        purchaseOptionsAdapter.addAll(0, purchaseOptions.map { PurchaseOptionItemCardPresenter.PurchaseOptionItem(it) })
        (purchaseOptionsAdapter.getPresenter(purchaseOptionsAdapter.get(0)) as PurchaseOptionItemCardPresenter).apply {
        }
        rowsAdapter.add(rowsAdapter.size(), PurchaseOptionListRow(purchaseOptionsAdapter))
    }

    /**
     * Only requests to show the title are forwarded, so the title stays visible when the base
     * class asks to hide it.
     */
    override fun showTitle(show: Boolean) {
        if (show) {
            super.showTitle(show)
        }
    }

    /**
     * The details background is left in place because this override does nothing.
     */
    override fun releaseDetailsBackground() {}

    /**
     * The click listener keeps the same analytic data so clicks are reported with this screen's
     * label.
     */
    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        itemViewClickedListener.screenAnalytic = analyticData
    }
    /**
     * Runs the given block with the injected router as receiver.
     */
    override fun navigate(lambda: Router.() -> Unit) = router.lambda()

    /**
     * Holds the activity recorded in onViewCreated, reachable without a fragment instance.
     */
    companion object{
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var optionsActivity: FragmentActivity? = null
    }

    /**
     * Two row subclasses let the row presenter selector and the offset helper tell the options row
     * and the tab row apart by class.
     */
    inner class PurchaseOptionListRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    inner class PurchaseGroupListRow(adapter: ObjectAdapter) :
        ListRow(null, adapter)
}
