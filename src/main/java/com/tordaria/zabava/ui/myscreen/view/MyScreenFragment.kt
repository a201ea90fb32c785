/*
 * Shows a leanback rows screen: a row of top actions, a row of bottom actions, then one card row
 * of recent media positions and one card row per device. The presenter drives it through the view
 * methods, which add, rebuild or refresh rows; the cards for media positions are matched back to
 * their positions through the shared mediaPositions list. Dependencies are taken from the activity
 * component in onCreate before super.onCreate, while the action adapters and rows are built in
 * onViewCreated. Clicks go through itemViewClickedListener, whose filter sends each card type to
 * the presenter, the router or the listener.
 */
package com.tordaria.zabava.ui.myscreen.view

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.DefaultListRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.common.moxy.leanback.MvpRowsFragment
import com.tordaria.zabava.ui.mediaview.cardpresenters.EmptyMediaItemCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.WatchAllStringCardPresenter
import com.tordaria.zabava.ui.menu.view.MenuFragment
import com.tordaria.zabava.ui.myscreen.DeviceCardPresenter
import com.tordaria.zabava.ui.myscreen.MyScreenBottomAction
import com.tordaria.zabava.ui.myscreen.MyScreenBottomActionCardPresenter
import com.tordaria.zabava.ui.myscreen.MyScreenTopAction
import com.tordaria.zabava.ui.myscreen.MyScreenTopActionCardPresenter
import com.tordaria.zabava.ui.myscreen.presenter.MyScreenPresenter
import com.tordaria.zabava.utils.Router
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.Extras
import ru.rt.video.vod.tv.R

class MyScreenFragment : MvpRowsFragment(), MyScreenView {

    @InjectPresenter
    lateinit var presenter: MyScreenPresenter

    /**
     * Set in onCreate before super.onCreate; the two action adapters below are only set in
     * onViewCreated, so calling addTopActions or addBottomActions before the view exists fails on
     * an unset lateinit.
     */
    lateinit var cardPresenterSelector: CardPresenterSelector
    lateinit var epgCardPresenter: EpgCardPresenter
    lateinit var itemViewClickedListener: ItemViewClickedListener
    lateinit var router: Router
    lateinit var pinCodeHelper: IPinCodeHelper
    lateinit var topActionsAdapter: ArrayObjectAdapter
    lateinit var bottomActionsAdapter: ArrayObjectAdapter

    /**
     * Holds the positions of every media row shown, across all rows; it is only emptied by
     * removeAllMediaPositions, and findMediaPosition searches it by card item.
     */
    private val mediaPositions = mutableListOf<MediaPosition>()

    @ProvidePresenter
    fun providePresenter(): MyScreenPresenter {
        // Falls back to the literal title when the parent is not a MenuFragment or has no title.
        val parentTitle = (parentFragment as? MenuFragment)?.title?.toString() ?: "Моё"
        presenter.defaultScreenAnalytic = ScreenAnalytic.Data(AnalyticScreenLabelTypes.MEDIA_VIEW, parentTitle)
        return presenter
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        // Keeps the click listener's analytic data the same as the screen's, so clicks report the
        // screen that was last sent.
        itemViewClickedListener.screenAnalytic = analyticData
    }

    override fun showRecentMediaPositions(currentDeviceMediaPositions: List<MediaPosition>, showViewAllCard: Boolean) {
        val title = getString(R.string.my_screen_recent_media_positions)
        addMediaPositionsRow(title, currentDeviceMediaPositions, showViewAllCard)
    }

    override fun addTopActions(actions: List<MyScreenTopAction>) {
        // Inserting at 0 puts the new actions ahead of any already in the row.
        topActionsAdapter.addAll(0, actions)
    }

    override fun removeAllMediaPositions() {
        (adapter as ArrayObjectAdapter).apply {
            // Rows 0 and 1 are the top and bottom action rows added in setupRows and are kept;
            // removal starts at index 2, where the media rows begin, and nothing is removed when
            // only the action rows exist.
            if (size() > 2) removeItems(2, size() - 1)
        }
        mediaPositions.clear()
    }

    override fun notifyMediaPositionsChanged(id: Int) {
        UtcDates.j0(adapter) { item, index ->
            if (index > 0 && item is ListRow) {
                UtcDates.j0(item.adapter) { listRowItem, listRowIndex ->
                    val needRemoveItem =
                        (listRowItem is MediaItem && listRowItem.id == id) || (listRowItem is Channel && listRowItem.id == id)
                            || (listRowItem is Epg && listRowItem.id == id) || (listRowItem is Episode && listRowItem.id == id)

                    if (needRemoveItem)
                        // Marks just that one card as changed so its presenter binds it again,
                        // e.g. after its position changed; the card stays in the row.
                        item.adapter.notifyItemRangeChanged(listRowIndex, 1)
                }
            }
        }
    }

    override fun showDevicesMediaPositions(mappedMediaPositions: Map<Device, List<MediaPosition>>) {
        mappedMediaPositions.forEach { (device, mediaPositions) ->
            val title =
                getString(R.string.my_screen_device_media_positions, device.terminalName)
            addMediaPositionsRow(title, mediaPositions, device = device)
        }
    }

    /**
     * Builds one card row: an optional device card, the position items, blank cards up to six,
     * then an optional watch-all card. For a device with three positions, one of which has a null
     * item, that gives the device card plus two items, then three blanks, six cards in all.
     */
    private fun addMediaPositionsRow(
        title: String,
        list: List<MediaPosition>,
        showViewAllCard: Boolean = false,
        device: Device? = null
    ) {
        // The positions are stored even when their item is null, though only non-null items become
        // cards.
        mediaPositions.addAll(list)
        val listRowAdapter = ArrayObjectAdapter(cardPresenterSelector)
        if (device != null) {
            listRowAdapter.add(0, device)
        }
        listRowAdapter.addAll(listRowAdapter.size(), list.mapNotNull { it.item })
        // Pad the row with placeholder cards up to six items
        if (listRowAdapter.size() < 6) {
            repeat(6 - listRowAdapter.size()) {
                listRowAdapter.add(EmptyMediaItemCardPresenter.EmptyMediaItem())
            }
        }
        if (showViewAllCard) {
            // The plain string is the watch-all card; onItemClicked treats any String as a request
            // to open the full media position list.
            listRowAdapter.add(getString(R.string.my_screen_recent_media_positions_watch_all))
        }
        (adapter as ArrayObjectAdapter).add(ListRow(HeaderItem(-1L, title), listRowAdapter))
    }

    override fun addBottomActions(actions: List<MyScreenBottomAction>) {
        bottomActionsAdapter.addAll(0, actions)
    }

    override fun showError(error: String) {
        Toasty.makeText(requireContext(), error).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter must be assigned here, before super.onCreate, because providePresenter
        // reads it when the presenter is created; read before then, the lateinit would throw.
        with(UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl) {
            analyticManager = UtcDates.G(
                `this$0`.analyticsProvider.getAnalyticManager(),
                "Cannot return null from a non-@Nullable component method"
            )
            itemViewClickedListener = provideItemViewClickedListener()
            router = routerProvider.get()
            pinCodeHelper = UtcDates.G(
                `this$0`.pinCodeProvider.getPinCodeHelper(),
                "Cannot return null from a non-@Nullable component method"
            )

            presenter = UtcDates.G(
                MyScreenPresenter(
                    `this$0`.provideMultiScreenInteractorProvider.get(),
                    UtcDates.G(
                        `this$0`.domainProvider.getMediaPositionInteractor(),
                        "Cannot return null from a non-@Nullable component method"
                    ),
                    UtcDates.G(
                        `this$0`.profileProvider.getProfileInteractor(),
                        "Cannot return null from a non-@Nullable component method"
                    ),
                    UtcDates.G(
                        `this$0`.utilsProvider.rxSchedulers,
                        "Cannot return null from a non-@Nullable component method"
                    ),
                    UtcDates.G(
                        `this$0`.utilitiesProvider.resourceResolver,
                        "Cannot return null from a non-@Nullable component method"
                    ),
                    UtcDates.G(
                        `this$0`.utilitiesProvider.errorMessageResolver,
                        "Cannot return null from a non-@Nullable component method"
                    ),
                    `this$0`.provideAuthorizationManagerProvider.get(),
                    UtcDates.G(
                        `this$0`.utilitiesProvider.corePreferences,
                        "Cannot return null from a non-@Nullable component method"
                    ),
                    UtcDates.G(
                        `this$0`.pinCodeProvider.getPinCodeHelper(),
                        "Cannot return null from a non-@Nullable component method"
                    )
                ),
                "Cannot return null from a non-@Nullable @Provides method"
            )

            cardPresenterSelector = getCardPresenterSelector()
            epgCardPresenter = DaggerTvAppComponent.getEpgCardPresenter(`this$0`)
        }

        // The selector setup below needs requireContext and the injected presenters, so it follows
        // the injection and super.onCreate.
        super.onCreate(savedInstanceState)

        // Epg cards and custom cards both build their extras from the stored media position whose
        // item equals the card's item.
        epgCardPresenter.buildExtrasFunc = { buildMediaPositionExtras(it) }
        cardPresenterSelector.customPresenterSelector = { item ->
            UtcDates.F0(requireContext(), item) { buildMediaPositionExtras(it) }
        }

        // Registers presenters by item class: String for the watch-all card, the blank card, Epg
        // and Device.
        cardPresenterSelector.apply {
            addClassPresenter(String::class.java, WatchAllStringCardPresenter(requireContext()))
            addClassPresenter(
                EmptyMediaItemCardPresenter.EmptyMediaItem::class.java,
                EmptyMediaItemCardPresenter(requireContext())
            )
            addClassPresenter(Epg::class.java, epgCardPresenter)
            addClassPresenter(Device::class.java, DeviceCardPresenter(requireContext()))
        }
    }

    /**
     * When no stored position matches, e.g. for a blank or device card, a null position is passed
     * on.
     */
    private fun buildMediaPositionExtras(item: Any?): Extras =
        UtcDates.v(findMediaPosition(item), requireContext())

    override fun onDestroyView() {
        // Clears the listener before the view goes, since it is kept across view recreation.
        itemViewClickedListener.reset()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter gets the same pin code helper the fragment was given in onCreate.
        presenter.pinCodeHelper = pinCodeHelper
        // The filter sees each clicked item first; onItemClicked returns false for types it does
        // not handle.
        itemViewClickedListener.itemClickFilter = ::onItemClicked
        setOnItemViewClickedListener(itemViewClickedListener)

        topActionsAdapter = ArrayObjectAdapter(MyScreenTopActionCardPresenter(requireContext()))
        bottomActionsAdapter =
            ArrayObjectAdapter(MyScreenBottomActionCardPresenter(requireContext()))

        setupRows()
    }

    /**
     * Row order is fixed here: top actions at index 0, bottom actions at index 1, and media rows
     * appended after them, which removeAllMediaPositions and notifyMediaPositionsChanged depend
     * on.
     */
    private fun setupRows() {
        val listRowPresenter = DefaultListRowPresenter()
        val classPresenterSelector = RowClassPresenterSelector(listRowPresenter)

        classPresenterSelector.apply {
            val presenter = CustomListRowPresenter(1, false)
            // With no header presenter the action rows are drawn without headers.
            presenter.headerPresenter = null
            addItemClassPresenter(MyScreenTopAction::class.java, presenter)
            addItemClassPresenter(MyScreenBottomAction::class.java, presenter)
        }

        val rowsAdapter = ArrayObjectAdapter(classPresenterSelector).apply {
            add(size(), ListRow(null, topActionsAdapter))
            add(size(), ListRow(null, bottomActionsAdapter))
        }

        adapter = rowsAdapter
        // Tells the host fragment that this fragment's view and adapter are ready.
        mainFragmentAdapter.fragmentHost.notifyViewCreated(mainFragmentAdapter)
    }

    private fun onItemClicked(item: Any): Boolean {
        when (item) {
            is MyScreenTopAction -> presenter.myScreenTopActionClicked(item)
            is MyScreenBottomAction -> presenter.myScreenBottomActionClicked(item)
            is String -> router.openMediaPositionList()
            is MediaItem -> itemViewClickedListener.processMediaItemClicked(item)
            is Epg -> itemViewClickedListener.processEpgClicked(
                item,
                findMediaPosition(item)?.data?.timepoint ?: 0,
                true
            )
            is Channel -> itemViewClickedListener.processChannelClicked(
                item,
                findMediaPosition(item)?.data?.timepoint ?: 0
            )
            else -> return false
        }
        // Returning true tells the click listener the item was handled here.
        return true
    }

    override fun releaseRowViews() {}

    override fun navigate(lambda: (Router) -> Unit) {
        // Runs the navigation at once with this fragment's router.
        lambda.invoke(router)
    }

    /**
     * Matches by equality of the card item and returns the first match, or null when none matches.
     */
    private fun findMediaPosition(item: Any?) = mediaPositions.find { it.item == item }
}
