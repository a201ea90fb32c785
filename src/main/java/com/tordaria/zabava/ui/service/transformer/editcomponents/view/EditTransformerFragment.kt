/*
 * Runs a Leanback details screen for choosing the sub-service components of one service. It shows
 * a title block in row 0 and a sub-services row in row 1, and below them either a placeholder row
 * or media view rows. A Moxy presenter drives the screen through the EditTransformerView methods.
 * The selection state (selectedIds, selectedCount, transformerState, highlightedItemId) lives in
 * subServiceCardPresenter, and ItemClickFilter and RowSelectedListener read and change it.
 * onCreate must run before onViewCreated, because the row adapters built there wrap the item
 * adapters created in onCreate. The lower rows are swapped in posted runnables, never inline.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.service.ServiceModule
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import com.tordaria.zabava.ui.purchase.purchaseoptions.presenter.CustomPaddingListRowPresenter
import com.tordaria.zabava.ui.service.transformer.editcomponents.TransformerScreenState
import com.tordaria.zabava.ui.service.transformer.editcomponents.items.PlaceholderItem
import com.tordaria.zabava.ui.service.transformer.editcomponents.items.SubServiceItem
import com.tordaria.zabava.ui.service.transformer.editcomponents.items.TransformerTitleBlockItem
import com.tordaria.zabava.ui.service.transformer.editcomponents.presenter.EditTransformerPresenter
import com.tordaria.zabava.ui.service.transformer.editcomponents.presenter.PlaceholderCardPresenter
import com.tordaria.zabava.ui.service.transformer.editcomponents.presenter.SubServiceCardPresenter
import com.tordaria.zabava.ui.service.transformer.editcomponents.presenter.TransformerTitleBlockCardPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RowOffsetHelper
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.helpers.ServiceTransformerChangeAnalyticData
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceComplexOption
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.networkdata.data.push.PushDisplayType
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.vod.tv.R
import ru.rt.video.app.utils.extensions.makeGone
import ru.rt.video.app.utils.extensions.makeVisible

class EditTransformerFragment : MvpDetailsFragment(), EditTransformerView {

    @Inject
    @InjectPresenter
    lateinit var presenter: EditTransformerPresenter

    @Inject
    lateinit var router: Router

    private lateinit var progressBar: ProgressBar

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    /**
     * Not private because ItemClickFilter reads and changes its selection fields directly. It also
     * holds the items list, whose order must match subServicesAdapter.
     */
    lateinit var subServiceCardPresenter: SubServiceCardPresenter
    private lateinit var placeholderCardPresenter: PlaceholderCardPresenter
    private lateinit var titleBlockCardPresenter: TransformerTitleBlockCardPresenter

    @Inject
    lateinit var presenterSelector: CardPresenterSelector

    /**
     * The three item adapters share presenterSelector. Each one feeds exactly one row of
     * rowsAdapter.
     */
    private lateinit var subServicesAdapter: ArrayObjectAdapter
    private lateinit var placeholderAdapter: ArrayObjectAdapter
    private lateinit var titleBlockAdapter: ArrayObjectAdapter
    /**
     * Index 0 is always the title block row and index 1 the sub-services row. Any rows after them
     * are the placeholder row or media view rows, and they are removed and re-added as focus
     * moves.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter

    @Inject
    lateinit var resourceResolver: IResourceResolver

    @Inject
    lateinit var broadcastManager: LocalBroadcastManager
    @Inject
    lateinit var pushNotificationManager: IPushNotificationManager

    /**
     * Built on first use without synchronization, so only the main thread may touch it. Not
     * private because RowSelectedListener calls updateOffset on it for every selection.
     */
    val rowAlignmentHelper by lazy(LazyThreadSafetyMode.NONE) {
        RowOffsetHelper(rowsSupportFragment)
    }

    @ProvidePresenter
    fun providePresenter(): EditTransformerPresenter {
        // Every argument is read with a safe cast, so a missing or mistyped extra becomes null
        // instead of throwing. A missing arguments bundle still throws at the !! operator.
        val serviceId = arguments!!.getSerializable("EXTRA_SERVICE_ID") as? Int
        val serviceName = arguments!!.getSerializable("EXTRA_SERVICE_NAME") as? String
        val serviceItem = arguments!!.getSerializable("EXTRA_SERVICE_ITEM") as? Service
        val purchaseOption = arguments!!.getSerializable("EXTRA_PURCHASE_OPTION") as? PurchaseOption
        val subServiceIdWithContentBuying =
            arguments!!.getSerializable("EXTRA_SUB_SERVICE_ID_WITH_BUYING_CONTENT") as? Int
        // The sub-service with content buying takes precedence over the purchase option's
        // componentId. For example, extras 7 and componentId 3 give 7.
        presenter.selectedOptionId = subServiceIdWithContentBuying ?: purchaseOption?.componentId
        presenter.purchaseOption = purchaseOption
        presenter.service = serviceItem
        // The id comes from the first non-null source. With no EXTRA_SERVICE_ID and
        // purchaseOption.serviceId 42, the id is 42; with no source at all it is -1.
        presenter.serviceId = serviceId ?: purchaseOption?.serviceId ?: serviceItem?.id ?: -1
        // The error and close only happen when EXTRA_SERVICE_ID itself is -1. A -1 produced by the
        // fallback chain above does not trigger them.
        if (serviceId != null && serviceId == -1) {
            presenter.viewState.showError(presenter.resourceResolver.getString(R.string.transformer_invalid_data_error))
            presenter.viewState.close()
        }
        // Falls back in the same order as the id, ending with an empty name.
        val screenName = serviceName ?: purchaseOption?.serviceName ?: serviceItem?.name ?: ""
        presenter.defaultScreenAnalytic = ScreenAnalytic.Data(
            AnalyticScreenLabelTypes.SERVICE,
            screenName,
            "user/services/${presenter.serviceId}"
        )
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before any call to providePresenter, because
        // that method returns the injected presenter field and reads resourceResolver through it.
        UtcDates.n0(this).serviceComponent(ServiceModule()).inject(this)
        super.onCreate(savedInstanceState)

        // The callback only touches the adapters created below when it is invoked later, so
        // creating it here is fine.
        subServiceCardPresenter = SubServiceCardPresenter(requireContext(), SubServiceAdapterCallbackImpl())
        titleBlockCardPresenter = TransformerTitleBlockCardPresenter(requireContext())
        // When the placeholder's action fires, focus moves to the sub-services row, and the media
        // view for presenter.selectedPosition is requested again if one is set.
        placeholderCardPresenter = PlaceholderCardPresenter(requireContext(), resourceResolver) {
            rowsSupportFragment.verticalGridView.setSelectedPosition(1)
            presenter.selectedPosition?.let {
                presenter.loadMediaView(it)
            }
        }

        // Registers the card presenters by item class in the shared selector's cache, so that
        // items of these three classes use them.
        presenterSelector.presenterCache.run {
            put(SubServiceItem::class.java, subServiceCardPresenter)
            put(TransformerTitleBlockItem::class.java, titleBlockCardPresenter)
            put(PlaceholderItem::class.java, placeholderCardPresenter)
        }

        subServicesAdapter = ArrayObjectAdapter(presenterSelector)
        titleBlockAdapter = ArrayObjectAdapter(presenterSelector)
        placeholderAdapter = ArrayObjectAdapter(presenterSelector)
    }

    override fun onDestroyView() {
        // Undoes the click listener setup made in onViewCreated before the view goes away.
        itemViewClickedListener.reset()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Reapplies row alignment on every start, using the row offsets registered in
        // onViewCreated.
        rowsSupportFragment.setAlignment(rowAlignmentHelper.adjustOffset(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives each row class its own top offset. RowSelectedListener applies these through
        // updateOffset when a row of that class gets focus.
        rowAlignmentHelper.run {
            setRowOffset(
                TransformerTitleBlockRow::class.java,
                resources.getDimensionPixelOffset(R.dimen.transformer_title_block_top_offset)
            )
            setRowOffset(
                SubServicesRow::class.java,
                resources.getDimensionPixelOffset(R.dimen.transformer_sub_services_row_top_offset)
            )
            setRowOffset(
                PlaceholderRow::class.java,
                resources.getDimensionPixelOffset(R.dimen.transformer_placeholder_row_top_offset)
            )
            setRowOffset(
                MediaViewRowsCreator.MediaBlockRow::class.java,
                resources.getDimensionPixelOffset(R.dimen.transformer_media_view_row_top_offset)
            )
        }

        // The title block row has no zoom, dimmer, header, shadow or select effect.
        // TransformerTitleBlockRowPresenter also makes it non-focusable.
        val titleBlockRowPresenter = TransformerTitleBlockRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false).apply {
            headerPresenter = null
            shadowEnabled = false
            selectEffectEnabled = false
            paddingLeft = resourceResolver.getDimensionPixelSize(R.dimen.transformer_start_padding)
        }
        // Only the sub-services row zooms its cards and dims on focus. It also gets extra top and
        // bottom padding around the cards.
        val subServicesRowPresenter = CustomPaddingListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL, true).apply {
            headerPresenter = null
            shadowEnabled = false
            paddingTop = resources.getDimensionPixelOffset(R.dimen.transformer_sub_services_row_top_margin)
            paddingBottom = resources.getDimensionPixelOffset(R.dimen.transformer_sub_services_bottom_margin)
            paddingLeft = resourceResolver.getDimensionPixelSize(R.dimen.transformer_start_padding)
        }
        val placeholderRowPresenter = CustomPaddingListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false).apply {
            headerPresenter = null
            shadowEnabled = false
            selectEffectEnabled = false
            paddingLeft = resourceResolver.getDimensionPixelSize(R.dimen.transformer_start_padding)
        }

        // mainRowPresenter is the fallback for every row class not registered below, such as the
        // media view rows that MediaViewRowsCreator appends.
        val mainRowPresenter = ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, false)
        val rowsPresenterSelector = RowClassPresenterSelector(mainRowPresenter).apply {
            presentersByRowClass.put(TransformerTitleBlockRow::class.java, titleBlockRowPresenter)
            presentersByRowClass.put(SubServicesRow::class.java, subServicesRowPresenter)
            presentersByRowClass.put(PlaceholderRow::class.java, placeholderRowPresenter)
        }

        // This insertion order fixes the indices 0 and 1 that showTitleBlock, showSubServices and
        // the placeholder action rely on.
        rowsAdapter = ArrayObjectAdapter(rowsPresenterSelector).apply {
            add(TransformerTitleBlockRow(titleBlockAdapter))
            add(SubServicesRow(subServicesAdapter))
        }

        adapter = rowsAdapter

        // The progress bar is centered in the details root frame and starts hidden. If the root
        // frame is not found, the bar is never attached, and showProgress and hideProgress have no
        // visible effect.
        val rootLayout = this.view?.findViewById<FrameLayout>(R.id.details_fragment_root)
        progressBar = ProgressBar(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            makeGone()
        }
        rootLayout?.addView(progressBar)

        // The filter holds this fragment so that it can reach subServiceCardPresenter when an item
        // is clicked.
        itemViewClickedListener.apply {
            itemClickFilter = ItemClickFilter(this@EditTransformerFragment)
            onItemViewClickedListener = this
        }
        // Focus changes drive loading and showing of the media view under the sub-services row.
        setOnItemViewSelectedListener(RowSelectedListener(this))
        getDetailsBackgroundView().setBackgroundResource(R.color.new_york)
    }

    /**
     * Outside the AllInclusive state, the list is reordered as mandatory items, then the item
     * being bought, then the other optional items, and items without a component are dropped. For
     * example, A mandatory, B optional and C optional with id equal to buyingSubServiceId become
     * A, C, B. In AllInclusive the incoming order is kept and nothing is dropped.
     */
    override fun showSubServices(
        items: List<ServiceComplexOption>,
        selectedOptionCount: Int,
        state: TransformerScreenState,
        buyingSubServiceId: Int?
    ) {
        var subServiceItems = items.map(::SubServiceItem)

        if (state !is TransformerScreenState.AllInclusive) {
            val mandatoryItems = mutableListOf<SubServiceItem>()
            val optionalItems = mutableListOf<SubServiceItem>()
            var buyingItem: SubServiceItem? = null

            for (item in subServiceItems) {
                val component = item.subService.component ?: continue
                when {
                    !component.isOptional -> mandatoryItems.add(item)
                    component.isOptional && buyingSubServiceId != null && item.subService.id == buyingSubServiceId -> buyingItem = item
                    else -> optionalItems.add(item)
                }
            }

            subServiceItems = mutableListOf<SubServiceItem>().apply {
                addAll(mandatoryItems)
                buyingItem?.let { add(it) }
                addAll(optionalItems)
            }
        }

        // Replaces the row's contents with the ordered list.
        subServicesAdapter.run {
            clear()
            addAll(0, subServiceItems)
        }

        subServiceCardPresenter.apply {
            selectedCount = selectedOptionCount
            // The card presenter gets the same ordered list, so an index found in items by
            // ItemClickFilter is also the adapter position it notifies.
            this.items = subServiceItems
            this.transformerState = state
            // The selection is rebuilt from scratch. In the Edit state only the item being bought
            // is preselected, and only if it is optional. In every other state each optional item
            // that is already selected or is being bought is preselected. Mandatory items never
            // enter selectedIds.
            selectedIds.clear()

            if (state is TransformerScreenState.Edit) {
                val optionWithBuy = subServiceItems.firstOrNull { buyingSubServiceId != null && it.subService.id == buyingSubServiceId }
                if (optionWithBuy?.subService?.component?.isOptional == true && buyingSubServiceId != null) {
                    selectedIds.add(buyingSubServiceId)
                }
            } else {
                subServiceItems.forEach {
                    val subService = it.subService
                    val component = subService.component
                    if (component != null) {
                        val isBought = buyingSubServiceId != null && subService.id == buyingSubServiceId
                        if (component.isOptional && (component.isSelected || isBought)) {
                            selectedIds.add(subService.id)
                        }
                    }
                }
            }
        }

        // Refreshes only row 1 and then moves focus onto it.
        rowsAdapter.notifyArrayItemRangeChanged(1, 1)
        rowsSupportFragment?.verticalGridView?.setSelectedPosition(1)

        // Brings the title block's checked count in line with the rebuilt selectedIds.
        updateTitleBlockRow()
    }

    /**
     * Each adapter is touched only when its presenter's state actually differs from the new state.
     */
    override fun updateTransformerScreenState(state: TransformerScreenState) {
        if (titleBlockCardPresenter.transformerState != state) {
            titleBlockCardPresenter.transformerState = state
            UtcDates.I1(titleBlockAdapter)
        }

        if (subServiceCardPresenter.transformerState != state) {
            subServiceCardPresenter.transformerState = state
            UtcDates.I1(subServicesAdapter)
        }
    }

    override fun close() {
        requireActivity().finish()
    }

    fun setLoadingVisible(visible: Boolean) {
        if (visible) showProgress() else hideProgress()
    }

    /**
     * Row 0 always holds exactly one title block item for the given service.
     */
    override fun showTitleBlock(service: Service, state: TransformerScreenState) {
        val titleBlockItem = TransformerTitleBlockItem(service)
        titleBlockAdapter.clear()
        titleBlockAdapter.add(titleBlockItem)
        titleBlockCardPresenter.transformerState = state

        rowsAdapter.notifyArrayItemRangeChanged(0, 1)
    }

    override fun showProgress() {
        progressBar.makeVisible()
    }

    override fun hideProgress() {
        progressBar.makeGone()
    }

    override fun showMessage(message: String) {
        Toasty.info(requireContext(), message).show()
    }

    /**
     * Both placeholder methods set the loading flag first, so the refreshed placeholder card is
     * drawn with the new value.
     */
    override fun showPlaceholderProgress() {
        placeholderCardPresenter.loading = true
        updatePlaceholderRow()
    }

    override fun showPlaceholder() {
        placeholderCardPresenter.loading = false
        updatePlaceholderRow()
    }

    override fun releaseDetailsBackground() {}

    /**
     * Reports the service id together with the ids of the checked sub-services.
     */
    override fun sendServiceTransformerChangeAnalyticEvent(serviceId: Int, checkedSubServiceIds: List<Int>) {
        analyticManager.send(
            analyticManager.eventHelper.createServiceTransformerChangeAnalyticEvent(
                ServiceTransformerChangeAnalyticData(serviceId, checkedSubServiceIds)
            )
        )
    }

    /**
     * RowSelectedListener passes a sub-service id here. All cards are redrawn only when the
     * highlighted value changes, so repeated calls with the same value cost nothing.
     */
    override fun makeAllSubServicesDarkExceptOne(position: Int) {
        subServiceCardPresenter.apply {
            if (highlightedItemId != position) {
                highlightedItemId = position
                callback.updateAllItems()
            }
        }
    }

    /**
     * Posted so that rowsAdapter is not changed inside the selection callback that triggered it.
     * Old lower rows are removed before the new media rows are appended.
     */
    override fun showMediaView(mediaView: MediaView) {
        rowsSupportFragment.verticalGridView.post(SafeRowAdapterAction {
            removeMediaViewAndPlaceholderRow()
            MediaViewRowsCreator(mediaView, presenterSelector).addRows(rowsAdapter)
        })
    }

    /**
     * Clears the selection and sets the title block count to zero.
     */
    override fun clearAllCheckedItems() {
        subServiceCardPresenter.selectedIds.clear()
        updateTitleBlockRow()
    }

    /**
     * Redraws the cards only when a highlight was set.
     */
    override fun removeSubServiceItemDarkEffect() {
        subServiceCardPresenter.apply {
            if (highlightedItemId != null) {
                highlightedItemId = null
                callback.updateAllItems()
            }
        }
    }

    /**
     * Iterates over a copy of the rows, so removing a row from rowsAdapter does not disturb the
     * loop. Only the title block and sub-services rows survive.
     */
    override fun removeMediaViewAndPlaceholderRow() {
        rowsAdapter.unmodifiableList<Any>().toMutableList().run {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item !is TransformerTitleBlockRow && item !is SubServicesRow) {
                    rowsAdapter.remove(item)
                    iterator.remove()
                }
            }
        }
    }

    override fun showError(error: String?) {
        Toasty.error(requireContext(), error).show()
    }

    /**
     * Sets the checked count from the selectedIds size and redraws the single title block card.
     */
    private fun updateTitleBlockRow() {
        titleBlockCardPresenter.checkedComponentsCount = subServiceCardPresenter.selectedIds.size
        titleBlockAdapter.notifyArrayItemRangeChanged(0, 1)
    }

    /**
     * If a placeholder row already exists, only its adapter is touched. Otherwise the adapter gets
     * a single PlaceholderItem if it is empty, and a posted action swaps out the lower rows for a
     * new placeholder row.
     */
    private fun updatePlaceholderRow() {
        val placeholderRowExists = UtcDates.f0(rowsAdapter) { it is PlaceholderRow } != -1
        when {
            placeholderRowExists -> {
                UtcDates.I1(placeholderAdapter)
                return
            }
            placeholderAdapter.size() == 0 -> placeholderAdapter.add(PlaceholderItem())
            else -> UtcDates.I1(placeholderAdapter)
        }
        rowsSupportFragment.verticalGridView.post(SafeRowAdapterAction {
            removeMediaViewAndPlaceholderRow()
            rowsAdapter.add(PlaceholderRow(placeholderAdapter))
        })
    }

    /**
     * Lets the presenter run navigation against the injected router.
     */
    override fun navigate(lambda: (Router) -> Unit) {
        lambda(router)
    }

    /**
     * Runs the given action unchanged when posted. It is used for changes to rowsAdapter.
     */
    private class SafeRowAdapterAction(private val action: () -> Unit) : Runnable {
        override fun run() {
            action()
        }
    }

    /**
     * Same as SafeRowAdapterAction, but used for changes to subServicesAdapter.
     */
    private class SafeSubServiceRowAdapterAction(private val action: () -> Unit) : Runnable {
        override fun run() {
            action()
        }
    }

    /**
     * Connects the sub-service cards and the click filter back to this fragment's adapters,
     * messaging and presenter.
     */
    private inner class SubServiceAdapterCallbackImpl : SubServiceCardPresenter.SubServiceAdapterCallback {

        override fun onMessage(message: String) {
            // Shows the message as a panel-type push notification, delivered through a local
            // broadcast.
            val displayData = DisplayData(PushDisplayType.PANEL, message, "", null, null, false, 5, false, null, null, null)
            val notIntent = pushNotificationManager.createNotificationIntent("", "", displayData)
            broadcastManager.sendBroadcast(notIntent)
        }

        override fun updateItemByPosition(position: Int) {
            rowsSupportFragment.verticalGridView.run {
                // Posts on the grid's second child view when there is one, otherwise on the grid
                // itself, so the single item is redrawn after the current click handling ends.
                val verticalGridView = getChildAt(1) ?: this
                verticalGridView.post(SafeSubServiceRowAdapterAction {
                    subServicesAdapter.notifyArrayItemRangeChanged(position, 1)
                })
            }
        }

        override fun updateAllItems() {
            rowsSupportFragment.verticalGridView.run {
                val verticalGridView = getChildAt(1) ?: this
                verticalGridView.post(SafeSubServiceRowAdapterAction {
                    // Redraws every sub-service card. This is used when the selection limit or the
                    // highlight changes, since these affect every card.
                    subServicesAdapter.notifyArrayItemRangeChanged(0, subServicesAdapter.size())
                })
            }
        }

        /**
         * ItemClickFilter calls this after any toggle, both select and deselect. It refreshes the
         * title block count and assigns the card presenter's selectedIds to
         * presenter.selectedComponents.
         */
        override fun onSubServiceDeselected(position: Int) {
            updateTitleBlockRow()
            presenter.selectedComponents = subServiceCardPresenter.selectedIds
        }
    }

    /**
     * These header-less marker rows exist so that rows can be told apart by class: for presenter
     * choice, alignment offsets and removal of the lower rows.
     */
    private inner class TransformerTitleBlockRow(adapter: ObjectAdapter) : ListRow(null, adapter)
    private inner class SubServicesRow(adapter: ObjectAdapter) : ListRow(null, adapter)
    private inner class PlaceholderRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    /**
     * Also hands the screen analytics data to the click listener.
     */
    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        itemViewClickedListener.screenAnalytic = analyticData
    }
}
