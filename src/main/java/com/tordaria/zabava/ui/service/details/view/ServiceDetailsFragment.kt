/*
 * Shows the details of one service on a leanback TV screen: a header presenter above a six-column
 * grid of content cards. The Moxy presenter drives the screen through ServiceDetailsView
 * callbacks, and each callback either forwards to the header presenter or edits the grid and
 * action adapters. The order of calls matters. onAttach picks the header variant, onCreate injects
 * dependencies, providePresenter configures the presenter and reads that variant, and
 * onViewCreated builds the grid adapter. Selecting a card near the end requests the next page,
 * with the presenter's canLoadMore flag preventing overlapping requests. Choosing a filter clears
 * the grid and reloads it from offset 0.
 */
package com.tordaria.zabava.ui.service.details.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.DefaultListRowPresenter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.service.ServiceModule
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpVerticalGridFragmentWithHeader
import com.tordaria.zabava.ui.mediaitem.details.widget.ProgressIndicatorAction
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.service.details.presenter.ServiceDetailsHeaderPresenter
import com.tordaria.zabava.ui.service.details.presenter.ServiceDetailsPresenter
import com.tordaria.zabava.ui.service.details.presenter.TimeShiftServiceDetailsHeaderPresenter
import com.tordaria.zabava.ui.service.details.widget.MultiLineActionPresenter
import com.tordaria.zabava.ui.service.details.widget.UiKitButtonActionPresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceType
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.TargetDefault
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R
import timber.log.Timber

/**
 * Also acts as the filter listener, because showFiltering sets this fragment as the target of the
 * ServiceFiltersFragment it opens.
 */
class ServiceDetailsFragment : MvpVerticalGridFragmentWithHeader(),
    ServiceDetailsView, ServiceFiltersFragment.OnFilterItemSelectedListener {

    /**
     * The same instance is injected by Dagger and registered with Moxy; providePresenter
     * configures it and returns it to Moxy.
     */
    @Inject @InjectPresenter lateinit var presenter: ServiceDetailsPresenter

    @Inject internal lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject internal lateinit var router: Router
    @Inject lateinit var cardPresenterSelector: CardPresenterSelector
    @Inject lateinit var epgCardPresenter: EpgCardPresenter

    /**
     * Created in onViewCreated and backs the main grid. Its size doubles as the paging offset, so
     * it must only grow by appended pages or be cleared.
     */
    private lateinit var compositionItemsAdapter: ArrayObjectAdapter
    private lateinit var serviceDetailsHeaderPresenter: IServiceDetailsHeader
    /**
     * Stays null until the first showActions call. Until then, showProgressAction and clearActions
     * do nothing.
     */
    private var actionsAdapter: ArrayObjectAdapter? = null
    private lateinit var headerContainer: ViewGroup

    /**
     * Lazy, so the lookup runs on first access, which must happen while an activity is attached.
     * The safe cast yields null when the result is not a Service.
     */
    private val serviceLazy = lazy {
        UtcDates.L0(requireActivity(), "EXTRA_SERVICE_ITEM") as? Service
    }
    private val service: Service?
        get() = serviceLazy.value

    @ProvidePresenter
    fun providePresenter(): ServiceDetailsPresenter {
        // The presenter receives either the whole Service or, as a fallback, an id and title, and
        // the analytics data is built from whichever source is used.
        if (service != null) {
            val service = this.service!!
            presenter.service = service
            presenter.defaultScreenAnalytic = ScreenAnalytic.Data(
                AnalyticScreenLabelTypes.SERVICE,
                service.title(),
                "user/services/${service.id}"
            )
        } else {
            val serviceId = UtcDates.C0(requireActivity(), "EXTRA_SERVICE_ID", 0)
            val serviceTitle = UtcDates.O0(requireActivity(), "EXTRA_SERVICE_TITLE", "")
            // An id of 0 is stored as null, but the analytics path still embeds it, giving
            // "user/services/0".
            presenter.serviceId = if (serviceId == 0) null else serviceId
            presenter.defaultScreenAnalytic = ScreenAnalytic.Data(
                AnalyticScreenLabelTypes.SERVICE,
                serviceTitle,
                "user/services/$serviceId"
            )
        }

        // Relies on onAttach having already chosen the header; variants are enabled only for the
        // standard (non-TSTV) header.
        if (serviceDetailsHeaderPresenter is ServiceDetailsHeaderPresenter) {
            presenter.variantsEnabled = true
        }

        return presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a TSTV service gets the time-shift header. A null service (an id-only launch) falls
        // through to the standard one. Both variants route action clicks to
        // presenter.onActionClicked.
        serviceDetailsHeaderPresenter = when (service?.type) {
            ServiceType.TSTV -> TimeShiftServiceDetailsHeaderPresenter {
                presenter.onActionClicked(it)
            }
            else -> ServiceDetailsHeaderPresenter {
                presenter.onActionClicked(it)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Injection runs before super.onCreate so the injected presenter and listeners exist
        // before the base fragment's setup uses them.
        UtcDates.n0(this)
            .serviceComponent(ServiceModule())
            .inject(this)
        super.onCreate(bundle)
        setGridPresenter(VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, true).apply {
            numberOfColumns = CARDS_COUNT_IN_ROW
        })
        // apply returns its Boolean receiver, so the filter result is true only for a KaraokeItem
        // that is not available to watch; in that case the presenter also redirects to billing
        // through the router.
        itemViewClickedListener.itemClickFilter = {
            (it is KaraokeItem && !it.isAvailableToWatch).apply {
                if (this) {
                    presenter.viewState.runWithRouter {
                        presenter.redirectToBillingFragment(it)
                    }
                }
            }
        }
        onItemViewClickedListener = itemViewClickedListener
        // Every selection change goes through the paging check.
        onItemViewSelectedListener = OnItemViewSelectedListener { _, item, _, _ ->
            loadMoreIfNeeded(item)
        }
    }

    /**
     * Caches child views by id; onDestroyGridView clears it so views from a destroyed layout are
     * not returned later.
     */
    private val childViewCache = HashMap<Int, View>()

    /**
     * The first successful lookup is cached, and the !! throws if the id is absent from the
     * layout.
     */
    override fun findChildViewById(id: Int): View =
        childViewCache.getOrPut(id) { requireView().findViewById<View>(id)!! }

    override fun onDestroyGridView() {
        childViewCache.clear()
    }

    /**
     * Only Epg, MediaItem and Channel cards drive paging; selecting any other card type never
     * loads more.
     */
    private fun loadMoreIfNeeded(item: Any?) {
        if (item is Epg || item is MediaItem || item is Channel) {
            // Example: with 50 cards in six columns, selecting index 38 or later (the last two
            // rows) requests the page at offset 50.
            val totalItems = compositionItemsAdapter.size()
            val currentPosition = compositionItemsAdapter.indexOf(item)

            // Request the next page when the selection gets close to the end of the list
            if (currentPosition >= totalItems - 12) {
                Timber.d("requested to load more items, can load more: ${presenter.canLoadMore}")
                if (presenter.canLoadMore) {
                    // Cleared before subscribing, so further selections while the request is in
                    // flight do not start a second load.
                    presenter.canLoadMore = false
                    with(presenter) {
                        UtcDates.f1(presenter.loadItemsObservable(presenter.service.id, totalItems), presenter.schedulers)
                            .subscribe({ items ->
                                presenter.viewState.addItemsToCompositionList(items)
                                // The flag is set after the delayed append, so the next offset matches the adapter size.
                                val gridView = gridViewHolder?.gridView
                                if (gridView != null) {
                                    // An empty page leaves the flag false, which stops further
                                    // paging for this list.
                                    gridView.postDelayed({ presenter.canLoadMore = items.isNotEmpty() }, 100)
                                } else {
                                    presenter.canLoadMore = items.isNotEmpty()
                                }
                            }, {
                                // After a failure the flag is re-enabled, so the next qualifying
                                // selection retries the same offset.
                                presenter.canLoadMore = true
                                presenter.viewState.showErrorMessage(it.message.orEmpty())
                            }).addToDisposables()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Resets the shared click listener before the base class tears the view down.
        itemViewClickedListener.reset()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // The layout must contain header_container; the !! throws otherwise.
        headerContainer = view.findViewById(R.id.header_container)!!
        setGridPadding(UtcDates.Y(46), UtcDates.Y(24), UtcDates.Y(24), UtcDates.Y(24))
        // Registers the EPG card presenter in the shared selector cache so Epg items in the grid
        // use it.
        cardPresenterSelector.presenterCache[Epg::class.java] = epgCardPresenter
        compositionItemsAdapter = ArrayObjectAdapter(cardPresenterSelector)
        adapter = compositionItemsAdapter
        bindGridAdapter()

        // The grid background colour follows the header variant chosen in onAttach.
        if (serviceDetailsHeaderPresenter is ServiceDetailsHeaderPresenter) {
            gridViewHolder?.gridView?.setBackgroundColor(UtcDates.r0(requireContext(), R.color.new_york))
        } else {
            gridViewHolder?.gridView?.setBackgroundColor(UtcDates.r0(requireContext(), R.color.luxembourg))
        }
    }

    override fun showMediaViewBlock(mediaViewContent: MediaView) {
        // Nothing is shown when there are no blocks; otherwise only the first block is used, as a
        // shelf.
        if (mediaViewContent.mediaBlocks.isEmpty()) return

        // A header-less row presenter; each row it creates gets the shared card click listener,
        // fixed padding, width and a row height.
        val presenterSelector = object : DefaultListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false) {
            override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
                val rowPresenter = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
                val padding = UtcDates.Y(46)
                rowPresenter.onItemViewClickedListener = itemViewClickedListener
                rowPresenter.gridView.setPadding(padding, UtcDates.Y(14), padding, UtcDates.Y(21))
                rowPresenter.gridView.layoutParams?.let { it.width = UtcDates.w0(this@ServiceDetailsFragment).x }
                rowPresenter.gridView.setRowHeight(UtcDates.Y(250))
                return rowPresenter
            }
        }.also { it.headerPresenter = null }

        // Enlarges the header container to make room for the shelf row.
        headerContainer.layoutParams.height = UtcDates.Y(840)
        val rowsAdapter = ArrayObjectAdapter(presenterSelector)

        // The grid adapter uses the same selector, so this MediaItem presenter entry applies to
        // the composition grid as well.
        cardPresenterSelector.presenterCache[MediaItem::class.java] = MediaItemCardPresenter(requireContext(), 0)
        val listRowAdapter = ArrayObjectAdapter(cardPresenterSelector)

        val listRow = mediaViewContent.mediaBlocks.first() as ShelfMediaBlock
        listRow.items.forEach { listRowAdapter.add(it.item) }

        // The shelf target is appended as a trailing card only when it exists and is not a
        // TargetDefault.
        if (listRow.target != null && listRow.target !is TargetDefault) {
            listRowAdapter.add(listRow.target)
        }
        rowsAdapter.add(ListRow(listRowAdapter))
        // The shelf row and its name are handed to the header, which places them.
        serviceDetailsHeaderPresenter.setActionsAdapter(rowsAdapter, listRow.name)
    }

    override fun showServiceImage(serviceImageUrl: String, backgroundColor: String?) {
        backgroundColor?.let { color ->
            serviceDetailsHeaderPresenter.showProgressAction(
                    UtcDates.m(color, UtcDates.r0(requireContext(), R.color.luxembourg))
            )
        }

        view?.setBackgroundColor(UtcDates.r0(requireContext(), R.color.dark_jungle_green))
        serviceDetailsHeaderPresenter.run {
            showTitle(serviceImageUrl)
            // The background image is blurred and then tinted with the black_50 colour.
            showBackgroundImage(serviceImageUrl, BlurTransformation(), ColorFilterTransformation(ContextCompat.getColor(requireContext(), R.color.black_50)))
        }
    }

    override fun showServiceName(serviceName: String) {
        serviceDetailsHeaderPresenter.showSubtitle(serviceName)
    }

    override fun showStatus(endDate: String) {
        serviceDetailsHeaderPresenter.showStatus(endDate)
    }

    override fun hideStatus() {
        serviceDetailsHeaderPresenter.hideStatus()
    }

    override fun showPromoLabel(labelText: String, labelTextColor: Int?) {
        serviceDetailsHeaderPresenter.showPromoLabel(labelText, labelTextColor)
    }

    override fun showServiceShortDescription(shortDescription: String) {
        serviceDetailsHeaderPresenter.showDescription(shortDescription)
    }

    override fun showInfo(visible: Boolean, text: String?) {
        serviceDetailsHeaderPresenter.showCanBeCancelled(visible, text)
    }

    override fun showFullDescription(serviceFullDescription: String) {
        serviceDetailsHeaderPresenter.showNote(serviceFullDescription)
    }

    override fun showProgress() {
        serviceDetailsHeaderPresenter.showProgress()
    }

    override fun hideProgress() {
        serviceDetailsHeaderPresenter.hideProgress()
    }

    override fun addItemsToCompositionList(contentItems: List<BaseContentItem>) {
        // Items are appended only while the grid view exists. The append runs 100 ms later at the
        // adapter's size at that moment, so pages are added in arrival order.
        gridViewHolder?.gridView?.run {
            setBackgroundColor(UtcDates.r0(requireContext(), R.color.luxembourg))
            postDelayed ({
                compositionItemsAdapter.addAll(
                        compositionItemsAdapter.size(),
                        contentItems.map { it.item }
                )
            },100)
        }
    }

    override fun clearCompositionList() {
        compositionItemsAdapter.clear()
    }

    override fun showCompositionListTitle(title: String) {
        serviceDetailsHeaderPresenter.showShortDescription(title)
    }

    override fun showServiceContentCounts(firstCount: String?, secondCount: String?) {
        serviceDetailsHeaderPresenter.showServiceContentCounts(firstCount, secondCount)
    }

    override fun showFiltering(channelThemesFilterData: FilterData?, genresFilterData: FilterData?) {
        // Either filter data may be null; both are passed to the filters fragment as serializable
        // arguments.
        val bundle = Bundle().apply {
            putSerializable("channel_themes_filter_data", channelThemesFilterData)
            putSerializable("genres_filter_data", genresFilterData)
        }

        val fragment = ServiceFiltersFragment().apply { arguments = bundle }
        // Setting the target lets the filters fragment call back onFilterDataSelected and
        // onFilterBackPressed.
        fragment.setTargetFragment(this, 0)

        router.addFragmentToContainer(fragment, R.id.guided_step_container)
    }

    override fun onFilterDataSelected(filterData: FilterData?) {
        presenter.viewState.clearCompositionList()

        // When no filter item is selected, the title falls back to the full_composition string.
        val selectedItemTitle = filterData?.selectedItem?.title ?:
                presenter.resourceResolver.getString(R.string.full_composition)
        presenter.viewState.showCompositionListTitle(selectedItemTitle)

        with(presenter) {
            // Loads from offset 0 because the list was just cleared.
            UtcDates.f1(presenter.loadItemsObservable(presenter.service.id, 0), presenter.schedulers)
                .withSingleProgress()
                .subscribe({
                // Paging resumes only if the first filtered page had items.
                presenter.canLoadMore = it.isNotEmpty()
                presenter.viewState.addItemsToCompositionList(it)
            }, {
                // Progress is hidden explicitly on failure before the error toast is shown.
                presenter.viewState.hideProgress()
                presenter.viewState.showErrorMessage(it.message.orEmpty())
            }).addToDisposables()
        }
    }

    override fun onFilterBackPressed() {
        serviceDetailsHeaderPresenter.clearActions()
    }

    override fun getHeaderPresenter(): Presenter {
        // Both header variants are cast to a leanback Presenter here, so each must extend
        // Presenter.
        return serviceDetailsHeaderPresenter as Presenter
    }

    override fun showActions(actions: List<Action>, isMultiLine: Boolean) {
        // The adapters are built only once, so isMultiLine matters only on the first call; later
        // calls just replace the actions.
        if (actionsAdapter == null) {
            var rowPresenter: ArrayObjectAdapter? = null

            // In multi-line mode the actions sit inside a single header-less list row whose clicks
            // go to presenter.onActionClicked. In single-line mode the header gets a plain button
            // adapter and coloured margins.
            if (isMultiLine) {
                val presenterSelector = object : DefaultListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false) {
                    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
                        val rowPresenter = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
                        rowPresenter.gridView.setPadding(UtcDates.Y(46), 0, UtcDates.Y(46), 0)
                        rowPresenter.onItemViewClickedListener = BaseOnItemViewClickedListener<ListRow> { _, item, _, _ ->
                            presenter.onActionClicked(item as Action)
                        }
                        rowPresenter.gridView.layoutParams?.let { it.width = UtcDates.w0(this@ServiceDetailsFragment).x }

                        return rowPresenter
                    }
                }
                presenterSelector.headerPresenter = null

                val rowsAdapter = ArrayObjectAdapter(presenterSelector)
                actionsAdapter = ArrayObjectAdapter(MultiLineActionPresenter())
                rowsAdapter.add(ListRow(actionsAdapter))

                rowPresenter = rowsAdapter

                view?.setBackgroundColor(UtcDates.r0(requireContext(), R.color.transparent))
            } else {
                serviceDetailsHeaderPresenter.apply {
                    setMargins(
                        firstMargin = UtcDates.Y(48),
                        secondMargin = UtcDates.Y(114),
                        firstMarginBackgroundColor = UtcDates.r0(requireContext(), R.color.prague),
                        secondMarginsBackgroundColor = UtcDates.r0(requireContext(), R.color.luxembourg)
                    )
                }
                view?.setBackgroundColor(UtcDates.r0(requireContext(), R.color.luxembourg))
                actionsAdapter = ArrayObjectAdapter(UiKitButtonActionPresenter())
            }

            // In single-line mode rowPresenter is still null here, so the header receives the
            // action adapter directly; in multi-line mode it receives the rows adapter that wraps
            // it.
            if (!isMultiLine || rowPresenter == null) {
                rowPresenter = actionsAdapter!!
            }
            serviceDetailsHeaderPresenter.setAdapter(rowPresenter)
        }

        // Each call replaces the previous actions completely.
        actionsAdapter?.clear()
        actionsAdapter?.addAll(0, actions)
    }

    override fun showProgressAction(progress: Long) {
        // The progress indicator is appended after the current actions, and the next showActions
        // or clearActions removes it.
        actionsAdapter?.add(ProgressIndicatorAction(progress))
    }

    override fun clearActions() {
        actionsAdapter?.clear()
    }

    override fun showErrorView() {
        router.showError()
    }

    override fun showErrorMessage(error: String) {
        Toasty.makeText(requireContext(), error).show()
    }

    companion object {
        /**
         * Also explains the paging threshold of 12 items, which is two rows of six.
         */
        const val CARDS_COUNT_IN_ROW = 6
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        // The click listener keeps the latest screen analytics data as well.
        itemViewClickedListener.screenAnalytic = analyticData
    }

    override fun runWithRouter(function: (Router) -> Unit) {
        // Gives the presenter synchronous access to the router, which the karaoke click filter
        // uses for the billing redirect.
        function(router)
    }
}
