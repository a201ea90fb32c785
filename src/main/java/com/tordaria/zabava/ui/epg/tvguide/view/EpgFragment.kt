/*
 * Runs the TV guide screen: a row of channel-theme tabs, a one-column channels grid, a programmes
 * grid for the chosen channel and a details pane with a preview player and action buttons.
 * EpgPresenter and TvGuideChannelDemoPresenter push state in through the view methods, and the
 * selection and click listeners built in onViewCreated report user choices back to them.
 * showChannelEpg drives the details pane: it tracks currentChannel and currentEpg, fills texts and
 * image, starts or pauses the preview, loads a demo for blocked live channels and explains missing
 * archives. onViewCreated must run before the view methods, key listeners live from onResume to
 * onPause, and a 5-second refresh timer lives from onStart to onStop.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridPresenter
import com.bumptech.glide.load.Transformation
import com.google.android.material.datepicker.UtcDates
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.DpadKeyEventProvider
import com.tordaria.zabava.ui.common.DpadKeyListener
import com.tordaria.zabava.ui.common.MainFragmentAdapter
import com.tordaria.zabava.ui.common.RecyclerLoopListener
import com.tordaria.zabava.ui.common.moxy.BaseMvpAppCompatFragment
import com.tordaria.zabava.ui.epg.EpgActionUtils
import com.tordaria.zabava.ui.epg.tvguide.presenter.DemoPreviewConsumer
import com.tordaria.zabava.ui.epg.tvguide.presenter.EmptyPlayCallback
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgDetailsViewPresenter
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenter
import com.tordaria.zabava.ui.epg.tvguide.presenter.PreviewTimerConsumer
import com.tordaria.zabava.ui.epg.tvguide.presenter.TvGuideChannelDemoPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.adapter.ChannelsListAdapter
import com.tordaria.zabava.ui.epg.tvguide.view.adapter.EpgsListAdapter
import com.tordaria.zabava.ui.epg.tvguide.view.listener.ChannelClickedListener
import com.tordaria.zabava.ui.epg.tvguide.view.listener.ChannelSelectedListener
import com.tordaria.zabava.ui.epg.tvguide.view.listener.ChannelThemeClickedListener
import com.tordaria.zabava.ui.epg.tvguide.view.listener.EpgClickedListener
import com.tordaria.zabava.ui.epg.tvguide.view.listener.EpgSelectedListener
import com.tordaria.zabava.ui.epg.tvguide.view.presenter.ChannelPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.presenter.ChannelPresenterSelector
import com.tordaria.zabava.ui.epg.tvguide.view.presenter.EpgPresenterSelector
import com.tordaria.zabava.ui.mediaitem.details.widget.ProgressIndicatorAction
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabsCardPresenter
import com.tordaria.zabava.ui.service.details.helpers.TimeShiftServiceHelper
import com.tordaria.zabava.ui.service.details.view.TimeShiftServiceDialog
import com.tordaria.zabava.ui.service.details.widget.UiKitButtonActionPresenter
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.TvClickAnalyticsHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.epg_fragment.*
import moxy.presenter.InjectPresenter
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.timesync.SyncedTime
import timber.log.Timber

/**
 * Serves as the view of both presenters and as listener for D-pad keys, back presses, preview
 * fragment creation, time-shift helper callbacks and player state. The overrides are called by the
 * presenters, the host activity and the player, while the grids wired in onViewCreated send user
 * selection back.
 */
class EpgFragment : BaseMvpAppCompatFragment(), EpgView, ChannelDemoView,
        DpadKeyListener,
        BrowseSupportFragment.MainFragmentAdapterProvider,
        TvPreviewPlayerFragment.OnPreviewFragmentCreatedListener,
        BackButtonPressedListener,
        TimeShiftServiceHelper.TimeShiftHelperCallback,
        PlayerView.PlayerStateChangedListener {

    /**
     * navigate runs presenter-supplied routing steps with this router; it is also used directly
     * for service details and the main screen.
     */
    @Inject lateinit var router: Router

    /**
     * Both presenters are field-injected, and this fragment reads and writes their state directly,
     * such as channel, epgData and previewActive on channelDemoPresenter.
     */
    @Inject @InjectPresenter lateinit var presenter: EpgPresenter
    @Inject @InjectPresenter lateinit var channelDemoPresenter: TvGuideChannelDemoPresenter

    /**
     * Set as the callback target in onViewCreated and cleared in onDestroyView; showChannelEpg
     * also asks it whether a programme can be replayed.
     */
    @Inject lateinit var timeShiftHelper: TimeShiftServiceHelper

    private lateinit var channelsThemesRowPresenter: ListRowPresenter
    /**
     * Its grid's selectedPosition tells which theme tab is selected; showLastOpenedChannelAndEpg
     * reads it and selectChannelTheme sets it.
     */
    internal lateinit var channelsThemesRowViewHolder: ListRowPresenter.ViewHolder
    internal lateinit var channelsThemesAdapter: ArrayObjectAdapter
    private lateinit var channelThemePresenter: TabsCardPresenter
    /**
     * Filled by showFilters and also handed to channelThemePresenter in onViewCreated, so the tab
     * presenter and channelsThemesAdapter work from the same list.
     */
    private val tabItems: MutableList<TabsCardPresenter.TabItem> = mutableListOf()

    private lateinit var channelsListPresenter: VerticalGridPresenter
    internal lateinit var channelsListViewHolder: VerticalGridPresenter.ViewHolder
    /**
     * Rows are ChannelEpgDataPair items, found by channel id rather than by reference; their
     * epgData and channel favourite flag are changed in place and then only that row is rebound.
     */
    internal lateinit var channelsAdapter: ChannelsListAdapter
    private lateinit var channelSelectedListener: ChannelSelectedListener
    private lateinit var channelClickedListener: ChannelClickedListener

    private lateinit var epgsListPresenter: VerticalGridPresenter
    internal lateinit var epgsListViewHolder: VerticalGridPresenter.ViewHolder
    /**
     * Holds a mixed list of Date headers and EpgData rows built by showEpgsForChannel; its
     * selectedPosition holds the id of the channel whose programmes may be shown, not a list
     * position.
     */
    lateinit var epgsAdapter: EpgsListAdapter
    private lateinit var epgSelectedListener: EpgSelectedListener
    private lateinit var epgClickedListener: EpgClickedListener

    /**
     * Created in onViewCreated with a height derived from the details width; owns the actions
     * adapter, the preview player and the views that showChannelEpg fills.
     */
    internal lateinit var epgDetailsViewPresenter: EpgDetailsViewPresenter
    private val buttonsAdapter: ArrayObjectAdapter = ArrayObjectAdapter(UiKitButtonActionPresenter())

    /**
     * Created in onCreate and used only for the delayed details update; each new post first
     * removes all pending ones.
     */
    private lateinit var handler: Handler
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Passed with the refresh timer's disposable to UtcDates.g in onStart and cleared in onStop.
     */
    private val stopDisposables = CompositeDisposable()

    /**
     * Channel and programme now in the details pane. showChannelEpg returns early when both match
     * and pauses the preview when a previous channel exists; updateCurrentEpgForChannel uses
     * currentEpg to find the row that may advance.
     */
    internal var currentChannel: Channel? = null
    private var currentEpg: Epg? = null
    /**
     * selectTheme sets the channels adapter's theme and rebuilds the list only while this is null.
     */
    internal var currentTheme: ChannelTheme? = null

    /**
     * True from a D-pad key down until the next key up.
     */
    internal var dpadKeyDown: Boolean = false

    /**
     * Created in onViewCreated for each new channels grid; first use is in onResume.
     * A wrap to the other end of the list selects the channel found there.
     */
    private lateinit var recyclerLoopListener: RecyclerLoopListener

    /**
     * Width of the channels and programmes column, subtracted in onViewCreated when sizing the
     * details pane.
     */
    private val epgsListWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.channels_programmes_layout_width)
    }

    /**
     * Read once from the host activity's intent extras; null when the extra is missing or is not a
     * TargetLink.
     */
    internal val targetLink: TargetLink? by lazy {
        requireActivity().intent.extras?.getSerializable("TARGET_LINK")
                as? TargetLink
    }

    /**
     * Returned to the BrowseSupportFragment host; onCreate uses it to hide the host's title and
     * report that data is ready.
     */
    private val mainFragmentAdapter = MainFragmentAdapter(this)

    /**
     * Records the press and lets the loop listener decide whether the key is consumed;
     * recyclerLoopListener exists only after onViewCreated.
     */
    override fun onDpadKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        dpadKeyDown = true
        return recyclerLoopListener.onDpadKeyDown(keyCode, event)
    }

    /**
     * Key up is never consumed, so other handling of the key still runs.
     */
    override fun onDpadKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        dpadKeyDown = false
        return false
    }

    /**
     * The all-channels theme always comes first: filters [A, B] become tabs [all channels, A, B],
     * and an empty list yields only the all-channels tab. tabItems is rebuilt before the adapter
     * so the tab presenter, which shares the list, matches it.
     */
    override fun showFilters(filters: List<ChannelTheme>) {
        tabItems.clear()
        val themesWithDefaultTheme = filters.toMutableList().apply {
            add(0, presenter.allChannelsTheme)
        }
        for (theme in themesWithDefaultTheme) {
            tabItems.add(TabsCardPresenter.TabItem(theme.name, theme))
        }
        channelsThemesAdapter.clear()
        channelsThemesAdapter.addAll(0, tabItems)
        UtcDates.I1(channelsThemesAdapter)
    }

    override fun showLastOpenedChannelAndEpg(theme: ChannelTheme, channel: Channel,
                                             channelEpgData: List<EpgData>,
                                             epgData: EpgData,
                                             isFullScreenEpg: Boolean) {
        // Reads the theme behind the selected tab; a position of -1 means no selection and yields
        // null, so the requested theme then gets selected.
        val selectedTheme = channelsThemesRowViewHolder.gridView.selectedPosition
                .takeIf { it != -1 }
                ?.let { position -> channelsThemesAdapter.get(position) }
                ?.let { item -> (item as? TabsCardPresenter.TabItem)?.data }
        if (selectedTheme != theme) {
            // Posted so the selection runs later on the UI thread, after the current work on the
            // grid.
            channelsThemesRowViewHolder.gridView.post {
                selectChannelTheme(theme)
            }
        }

        val selectedChannel = channelsListViewHolder.gridView.selectedPosition
                .takeIf { it != -1 }
                ?.let { position -> channelsAdapter.get(position) }
                ?.let { item -> item as? ChannelEpgDataPair }
        // Only a different channel moves the channels selection, found by id, and outside
        // full-screen mode also moves focus to the channels.
        if (selectedChannel?.channel != channel) {
            channelsListViewHolder.gridView.post {
                channelsListViewHolder.gridView.selectedPosition = UtcDates.f0(channelsAdapter) {
                    it is ChannelEpgDataPair && it.channel.id == channel.id
                }
            }

            if (!isFullScreenEpg) {
                channelsListViewHolder.gridView.requestFocus()
            }
        }

        // Full-screen mode reopens the programmes list; selectedPosition gets the channel id first
        // because showEpgsForChannel ignores lists for any other id.
        if (isFullScreenEpg) {
            showEpgList()
            epgsAdapter.selectedPosition = channel.id
            showEpgsForChannel(channel, channelEpgData, epgData.epg.id)

            // Marks the channel whose programmes are open; hideEpgList clears the same field.
            channelsAdapter.channelPresenter?.selectedChannel = presenter.selectedChannel
            UtcDates.I1(channelsAdapter)

            // The details pane is filled before focus moves to it and the chosen programme is
            // highlighted.
            showChannelEpg(channel, epgData, false)
            epgContainer.requestFocus()

            epgDetailsViewPresenter.actionsSelectedListener.setSelectionEnabled(true)
            highlightSelectedEpg()
        } else {
            channelsListViewHolder.gridView.requestFocus()
        }

        // showChannelEpg returns early when channel and programme both match, so after the
        // full-screen branch this second call does nothing.
        val isNotSameChannel = currentChannel?.id != channel.id
        val isNotSameEpg = currentEpg?.id != epgData.epg.id
        if (isNotSameChannel || isNotSameEpg) {
            showChannelEpg(channel, epgData, false)
        }
    }

    override fun setCurrentProfileAgeLimit(ageLimit: Int) {
        epgDetailsViewPresenter.ageLimit = ageLimit
    }

    /**
     * Called with a channel's new current programme; the channel row gets the new epgData in place
     * and only that row is rebound.
     */
    override fun updateCurrentEpgForChannel(channel: Channel, channelEpgData: EpgData) {
        val channelToUpdatePosition = UtcDates.f0(channelsAdapter) {
            it is ChannelEpgDataPair && it.channel.id == channel.id
        }
        if (channelToUpdatePosition > -1) {
            val updatedChannelEpgPair = channelsAdapter.get(channelToUpdatePosition) as ChannelEpgDataPair
            updatedChannelEpgPair.epgData = channelEpgData
            channelsAdapter.notifyArrayItemRangeChanged(channelToUpdatePosition, 1)
        }

        // The programmes list advances only when the new programme sits right after currentEpg.
        // With currentEpg at position 5 and the new one at 6, position 6 is selected and shown, 5
        // loses its mark, 6 gains it and positions 5 and 6 are rebound; with a date header between
        // them (new one at 7) or the new one absent, nothing changes.
        val epgToScrollPosition = UtcDates.f0(epgsAdapter) {
            it is EpgData && it.epg.id == channelEpgData.epg.id
        }
        if (epgToScrollPosition <= -1) return
        val firstVisiblePosition = UtcDates.f0(epgsAdapter) {
            it is EpgData && it.epg.id == currentEpg?.id
        }
        if (firstVisiblePosition + 1 != epgToScrollPosition) return

        epgsListViewHolder.gridView.selectedPosition = epgToScrollPosition
        val selectedEpgData = epgsAdapter.get(epgToScrollPosition) as EpgData
        showChannelEpg(channel, selectedEpgData, false)

        (epgsAdapter.get(firstVisiblePosition) as EpgData).selected = false
        (epgsAdapter.get(epgToScrollPosition) as EpgData).selected = true

        epgsAdapter.notifyArrayItemRangeChanged(firstVisiblePosition, 2)
    }

    /**
     * Scans every row and keeps the last one whose current programme equals epg; the rebind is
     * posted to the channels grid so it runs after the current work.
     */
    override fun onEpgChanged(epg: Epg) {
        var positionToNotify = -1
        UtcDates.j0(channelsAdapter) { item, index ->
            if (item is ChannelEpgDataPair && item.epgData?.epg == epg) {
                positionToNotify = index
            }
        }

        if (positionToNotify != -1) {
            channelsListViewHolder.gridView.post {
                channelsAdapter.notifyArrayItemRangeChanged(positionToNotify, 1)
            }
        }
    }

    /**
     * Actions are matched by id (the toggled one has a new title) and replaced in place, keeping their position.
     */
    override fun onActionChanged(action: ChannelEpgAction) {
        val positionToChange = UtcDates.f0(epgDetailsViewPresenter.actionsAdapter) {
            it is ChannelEpgAction && it.id == action.id
        }

        if (positionToChange != -1) {
            epgDetailsViewPresenter.actionsAdapter.replace(positionToChange, action)
        }
    }

    /**
     * The block given to the dialog loads the time-shift service named in the programme's tstv
     * options and routes it through the presenter's viewState to
     * showTimeShiftServiceDetailsFragment. Nothing loads when epg or its tstv options are null,
     * load errors are only logged, and the presenter owns the subscription.
     */
    override fun onEpgReplayRequested(epg: Epg?) {
        TimeShiftServiceDialog(activity as BaseActivity) {
            val tstvOptionsEpg = epg?.tstvOptionsEpg
            if (tstvOptionsEpg != null) {
                val disposable = UtcDates.f1(presenter.serviceInteractor.getService(tstvOptionsEpg.tstvServiceId), presenter.rxSchedulers)
                        .subscribe(
                                { service -> presenter.viewState.showTimeShiftServiceDetailsFragment(service) },
                                { Timber.e(it) }
                        )
                presenter.addDisposable(disposable)
            }
        }.showDialog()
    }

    /**
     * Lists for a channel other than the one whose id is in epgsAdapter.selectedPosition are
     * dropped.
     */
    override fun showEpgsForChannel(channel: Channel, epgsList: List<EpgData>, epgId: Int?) {
        if (epgsAdapter.selectedPosition == channel.id) {
            // A date header precedes the first programme of each day
            val items = ArrayList<Any>()
            // For a non-empty list the first programme's start time replaces this and becomes the
            // first header; for an empty list the items stay empty.
            var date = Date(SyncedTime.currentTime)
            if (epgsList.isNotEmpty()) {
                date = epgsList[0].epg.startTime
                items.add(date)
            }
            for (epgData in epgsList) {
                // A new header goes in whenever the current date and this programme's start time
                // fail the UtcDates.j1 check, and that header becomes the reference for the
                // following programmes.
                if (!UtcDates.j1(date, epgData.epg.startTime)) {
                    date = epgData.epg.startTime
                    items.add(date)
                }
                items.add(epgData)
            }
            epgsAdapter.clear()
            epgsAdapter.addAll(0, items)

            // The progress bar gives way to the list, which takes focus.
            epgsContainerProgressBar.visibility = View.GONE
            epgsListViewHolder.gridView.visibility = View.VISIBLE
            epgsListViewHolder.gridView.requestFocus()
            // Posted so the selection applies after the new items are bound. With no epgId the
            // current programme is selected, otherwise the one with that id; date headers never
            // match.
            epgsListViewHolder.gridView.post {
                epgsListViewHolder.gridView.selectedPosition = UtcDates.f0(epgsAdapter) {
                    if (it is EpgData) {
                        if (epgId == null && it.epg.isCurrentEpg) true else (it.epg.id == epgId)
                    } else {
                        false
                    }
                }
            }
        }
    }

    /**
     * Actions are set later, when loadTimeShiftService delivers the service info, while the status
     * label changes right away.
     */
    override fun showActions(channel: Channel, epg: Epg) {
        presenter.loadTimeShiftService { serviceInfo ->
            epgDetailsViewPresenter.setActions(EpgActionUtils.buildActions(channel, epg, presenter.resourceResolver, true, serviceInfo, presenter.timeShiftServiceHelper))
        }
        val resourceResolver = presenter.resourceResolver
        // Only blocked channels get a label from PurchaseHelper; others get a default StatusLabel,
        // and its visible flag decides whether the label shows.
        val statusLabel = if (channel.isBlocked) {
            PurchaseHelper(channel.purchaseOptions, resourceResolver, channel.usageModel).statusLabel
        } else {
            PurchaseHelper.StatusLabel()
        }
        val statusLabelView = epgDetailsViewPresenter.viewHolder.view.findViewById<TextView>(R.id.statusLabel)!!
        statusLabelView.visibility = if (statusLabel.visible) View.VISIBLE else View.GONE
        statusLabelView.text = statusLabel.text
    }

    override fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    /**
     * Replaces the buttons with one progress action until the next setActions call, such as the
     * one in showActions.
     */
    override fun showProgressAction() {
        val actions = arrayOf(ProgressIndicatorAction(8L)).asList()
        epgDetailsViewPresenter.setActions(actions)
    }

    /**
     * Debounces details updates: all pending callbacks are removed before posting, so during fast
     * scrolling only a selection followed by 400 ms without another call reaches showChannelEpg.
     */
    override fun showChannelWithEpgDetailsDelayed(channel: Channel, epg: EpgData?, isPastEvent: Boolean) {
        handler.removeCallbacksAndMessages(null)
        val delayMs = 400L
        handler.postDelayed({ showChannelEpg(channel, epg, isPastEvent) }, delayMs)
    }

    override fun onStart() {
        super.onStart()
        // Restoring the last opened programme is tried here and again in showChannels.
        presenter.restoreLastOpenedEpgIfNeeded()

        // Ticks every 5000 ms, the first one 5 s after start; the interval runs on the computation
        // scheduler and EpgTimerConsumer gets each tick on the main thread.
        val channelDataUpdateInterval = 5 * 1000L
        val channelDataDisposable =
                Observable.interval(channelDataUpdateInterval, channelDataUpdateInterval, TimeUnit.MILLISECONDS, Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EpgTimerConsumer(this))
        UtcDates.g(channelDataDisposable, stopDisposables)
    }

    /**
     * The channel presenter comes from the presenter selector for the first pair; with an empty
     * list the previous channelPresenter stays.
     */
    override fun showChannels(channelEpgDataPairs: List<ChannelEpgDataPair>) {
        channelsAdapter.channelPairs = channelEpgDataPairs
        if (channelEpgDataPairs.isNotEmpty()) {
            channelsAdapter.channelPresenter =
                    channelsAdapter.getPresenter(channelsAdapter.channelPairs.firstOrNull()) as ChannelPresenter
        }
        channelsAdapter.addItems()

        // Each call subscribes to favourites again, with the presenter owning the subscription;
        // changes come back through viewState to onChannelFavoriteStatusChanged.
        val favoritesDisposable = presenter.favoritesInteractor.observeFavorites()
                .observeOn(presenter.rxSchedulers.mainThread())
                .subscribe { favoriteState ->
                    presenter.viewState.onChannelFavoriteStatusChanged(favoriteState.contentId, favoriteState.isFavorite)
                }
        presenter.addDisposable(favoritesDisposable)
        presenter.restoreLastOpenedEpgIfNeeded()
    }

    /**
     * Every row with the channel id is updated and rebound, so all copies of a channel change.
     */
    override fun onChannelFavoriteStatusChanged(channelId: Int, isFavorite: Boolean) {
        UtcDates.j0(channelsAdapter) { channelItem, position ->
            if (channelItem is ChannelEpgDataPair && channelItem.channel.id == channelId) {
                channelItem.channel.isFavorite = isFavorite
                channelsAdapter.notifyArrayItemRangeChanged(position, 1)
            }
        }
    }

    override fun navigate(lambda: (Router) -> Unit) {
        lambda(router)
    }

    /**
     * Hides and pauses the preview, drops the demo explanation and shows the locked overlay with
     * the first purchase option's service name, or an empty string when there is none.
     */
    override fun stopDemoAndShowLockedViews(channel: Channel) {
        epgDetailsViewPresenter.showPlayerHider()
        epgDetailsViewPresenter.pausePreview()
        epgDetailsViewPresenter.hideLiveDemoExplanation()
        epgDetailsViewPresenter.showLockedChannel(
                channel.name,
                channel.purchaseOptions?.firstOrNull()?.serviceName ?: ""
        )
    }

    override fun showLiveViews() {
        val detailsView = epgDetailsViewPresenter.viewHolder.view
        detailsView.findViewById<TextView>(R.id.channelLiveDemoExplanation)!!.visibility = View.VISIBLE
        val descriptionView = detailsView.findViewById<TextView>(R.id.epgDescription)!!
        // The line limit is fitted after layout: a 300 px high view with 40 px lines gets 7 lines,
        // by integer division.
        descriptionView.post {
            descriptionView.maxLines = descriptionView.height / descriptionView.lineHeight
        }
        epgDetailsViewPresenter.hideLockedChannel()
        epgDetailsViewPresenter.hideArchiveNotAvailable()
    }

    override fun showError(errorMessage: String) {
        Toasty.error(requireContext(), errorMessage).show()
    }

    override fun showMessage(message: String) {
        Toasty.info(requireContext(), message).show()
    }

    override fun showMessage(@StringRes messageResId: Int) {
        UtcDates.u2(activity, messageResId)
    }

    override fun showNoData() {
        // With no data the screen is left for the main screen through the router.
        router.openMainWithTarget()
    }

    override fun animateViewsAppearance() {
        // All three containers fade to full opacity together over 250 ms.
        channelsThemesContainer.animate().alpha(1f).setDuration(250).start()
        channelsProgrammesLayout.animate().alpha(1f).setDuration(250).start()
        epgContainer.animate().alpha(1f).setDuration(250).start()
    }

    override fun hideProgress() {
        progress.visibility = View.GONE
    }

    override fun sendElementClickedAnalytic(data: ScreenAnalytic.Data, clickedContent: Any, category: Int?) {
        val elementClickData = TvClickAnalyticsHelper.createElementClickData(data, clickedContent, null, category)
        // No event is sent when createElementClickData returns null.
        elementClickData?.let {
            analyticManager.send(analyticManager.eventHelper.createElementClickEvent(it))
        }
    }

    override fun onPreviewFragmentCreated(tvPreviewPlayerFragment: TvPreviewPlayerFragment) {
        // Sets released on the preview fragment's analytics helper as soon as the fragment is
        // created.
        tvPreviewPlayerFragment.tvPlayerAnalyticsHelper.released = true
    }

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> {
        return mainFragmentAdapter
    }

    /**
     * Back is consumed only to move focus to the theme tabs; when they already have focus, false
     * leaves back to the host.
     */
    override fun onBackPressed(): Boolean {
        return if (channelsThemesRowViewHolder.gridView.hasFocus()) {
            false
        } else {
            channelsThemesRowViewHolder.gridView.requestFocus()
            true
        }
    }

    override fun showTimeShiftServiceDetailsFragment(serviceInfo: Service) {
        router.openServiceDetails(serviceInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)

        mainFragmentAdapter.fragmentHost?.showTitleView(false)
        mainFragmentAdapter.fragmentHost?.notifyDataReady(mainFragmentAdapter)

        // Handler() with no arguments takes the calling thread's looper, here the main thread.
        handler = Handler()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.epg_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The details width is the x of the point from UtcDates.w0 minus the list column and the
        // menu padding; for example 1920 - 600 - 100 = 1220 px.
        val epgWidth = UtcDates.w0(this).x - epgsListWidth - getMenuCollapsedPadding()

        val fragmentContainer: LinearLayout = epgFragmentContainer
        // Only the left padding changes, and it is non-zero only inside a BrowseSupportFragment.
        fragmentContainer.setPadding(getMenuCollapsedPadding(), fragmentContainer.paddingTop, fragmentContainer.paddingRight, fragmentContainer.paddingBottom)

        // Reset so the first showChannelEpg for this view neither skips as a repeat nor looks for
        // the preview fragment of an earlier view.
        currentChannel = null
        currentEpg = null

        // Height follows the width: 1220 / 1.822 gives 669.59, truncated to 669 px.
        val destEpgHeight = (epgWidth / 1.822).toInt()
        // Clicks on the details buttons go straight to the presenter.
        epgDetailsViewPresenter = EpgDetailsViewPresenter(buttonsAdapter, childFragmentManager, destEpgHeight) { action ->
            presenter.onActionClicked(action)
        }

        // Setup channel themes row
        channelThemePresenter = TabsCardPresenter(requireContext(), Color.BLUE, tabItems, ChannelThemesTabListener(this))
        channelThemePresenter.highlightMode = TabsCardPresenter.HighlightMode.HIGHLIGHT_SELECTED

        channelsThemesAdapter = ArrayObjectAdapter(channelThemePresenter)
        channelsThemesAdapter.addAll(0, tabItems)

        // Custom row presenter that turns off Leanback's default list select effect, the header
        // and the shadow; it is bound to a ListRow whose header has id -1 and an empty name.
        channelsThemesRowPresenter = object : ListRowPresenter() {
            override fun isUsingDefaultListSelectEffect(): Boolean = false
        }.apply {
            headerPresenter = null
            shadowEnabled = false
        }
        // The row view holder is created and bound by hand, then its view is added to the themes
        // container below.
        channelsThemesRowViewHolder = channelsThemesRowPresenter.getRowViewHolder(channelsThemesRowPresenter.onCreateViewHolder(channelsThemesContainer)) as ListRowPresenter.ViewHolder
        channelsThemesRowViewHolder.onItemViewClickedListener = ChannelThemeClickedListener(ChannelThemesFocusLambda(this))
        channelsThemesRowPresenter.onBindViewHolder(channelsThemesRowViewHolder, ListRow(HeaderItem(-1, ""), channelsThemesAdapter))

        val themesContainer: ViewGroup = channelsThemesContainer
        themesContainer.addView(channelsThemesRowViewHolder.view)
        // Clipping is off so the tabs can draw past the container and its padding.
        themesContainer.clipChildren = false
        themesContainer.clipToPadding = false
        channelsThemesRowViewHolder.gridView.setPadding(
                themesHorizontalPadding,
                themesVerticalPadding,
                themesHorizontalPadding,
                themesVerticalPadding
        )
        // Item animations are off for all three grids, so replacements and range changes redraw
        // without animation.
        channelsThemesRowViewHolder.gridView.itemAnimator = null

        val rowPresenters = HashMap<Class<*>, Presenter>()
        HashMap<Any, Any>()
        rowPresenters[TabsCardPresenter.TabItem::class.java] = channelsThemesRowPresenter

        // Selection passes the pair to onChannelSelected; clicks pass the channel and its index in
        // channelsAdapter to the presenter.
        channelSelectedListener = ChannelSelectedListener { channelEpgDataPair: ChannelEpgDataPair ->
            onChannelSelected(channelEpgDataPair)
        }
        channelClickedListener = ChannelClickedListener { channelEpgDataPair: ChannelEpgDataPair ->
            presenter.channelClicked(channelEpgDataPair.channel, channelsAdapter.indexOf(channelEpgDataPair))
        }

        channelsAdapter = ChannelsListAdapter(requireContext(), ChannelPresenterSelector(), presenter.allChannelsTheme)
        // One-column grids without zoom, shadow or rounded corners serve both the channels and the
        // programmes lists.
        channelsListPresenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false).apply {
            numberOfColumns = 1
            onItemViewSelectedListener = channelSelectedListener
            onItemViewClickedListener = channelClickedListener
            shadowEnabled = false
            enableChildRoundedCorners(false)
        }
        channelsListViewHolder = channelsListPresenter.onCreateViewHolder(channelsContainer)
        channelsListPresenter.onBindViewHolder(channelsListViewHolder, channelsAdapter)
        setupGridView(channelsContainer, channelsListViewHolder, R.dimen.channels_programmes_layout_width)
        recyclerLoopListener = RecyclerLoopListener(channelsListViewHolder.gridView, RecyclerLoopAction(this))

        // Setup epgs list
        epgSelectedListener = EpgSelectedListener(EpgsDataLambda(this))
        // Programme selection and clicks reach this fragment through the EpgsDataLambda and
        // TimeShiftEpgClickLambda wrappers.
        epgClickedListener = EpgClickedListener(TimeShiftEpgClickLambda(this))
        epgsAdapter = EpgsListAdapter(EpgPresenterSelector())

        epgsListPresenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false).apply {
            numberOfColumns = 1
            onItemViewSelectedListener = epgSelectedListener
            onItemViewClickedListener = epgClickedListener
            shadowEnabled = false
            enableChildRoundedCorners(false)
        }

        epgsListViewHolder = epgsListPresenter.onCreateViewHolder(epgListContainer)
        epgsListPresenter.onBindViewHolder(epgsListViewHolder, epgsAdapter)
        // The programmes column takes the card width dimension, while the channels column takes
        // the channels/programmes layout width.
        setupGridView(epgListContainer, epgsListViewHolder, R.dimen.epg_screen_card_width)

        // Focus moves between the themes row, the channels, the programmes and the details pane.
        epgFragmentContainer.focusSearchListener = FocusSearchListener(this)
        epgFragmentContainer.focusListener = FocusedViewChangedListener(this)

        // The details pane takes the width computed above, and the details view is inflated into
        // it.
        epgContainer.layoutParams = epgContainer.layoutParams.apply { width = epgWidth }
        epgContainer.addView(epgDetailsViewPresenter.onCreateViewHolder(epgContainer).view)

        // Receives time-shift helper callbacks until onDestroyView clears them.
        timeShiftHelper.callback = this
    }

    /**
     * Registers both key listeners and asks the presenter to update the channels list with false.
     */
    override fun onResume() {
        super.onResume()
        (activity as DpadKeyEventProvider).addDpadKeyListener(this)
        (activity as BaseActivity).addDpadKeyListener(recyclerLoopListener)
        presenter.updateChannelsList(false)
    }

    /**
     * Listeners are removed in reverse order of registration, and
     * channelDemoPresenter.stopTimerAndResetState runs as it also does whenever showChannelEpg
     * changes the details.
     */
    override fun onPause() {
        super.onPause()
        (activity as BaseActivity).removeDpadKeyListener(recyclerLoopListener)
        (activity as BaseActivity).removeDpadKeyListener(this)
        channelDemoPresenter.stopTimerAndResetState()
    }

    override fun onStop() {
        // Clearing before super.onStop ends the refresh timer; unlike dispose, clear leaves the
        // composite usable for the next onStart.
        stopDisposables.clear()
        super.onStop()
    }

    /**
     * A null theme falls back to the first tab's data, or to nothing when there are no tabs. When
     * the theme can be selected, the channels grid moves to row 0, that row becomes the selected
     * channel for both presenters and the programmes list hides; a missing first row only skips
     * the presenter updates.
     */
    override fun selectTheme(themeToSelect: ChannelTheme?) {
        val themeToProceed = themeToSelect
                ?: if (channelsThemesAdapter.size() > 0) {
                    ((channelsThemesAdapter.get(0) as TabsCardPresenter.TabItem).data as? ChannelTheme)
                } else {
                    null
                }

        if (themeToProceed != null && selectChannelTheme(themeToProceed)) {
            if (currentTheme == null) {
                channelsAdapter.theme = themeToProceed
                channelsAdapter.addItems()
            }
            channelsListViewHolder.gridView.selectedPosition = 0
            val channelEpgDataPair = channelsAdapter.getChannelPair(0)
            if (channelEpgDataPair != null) {
                presenter.onChannelSelected(channelEpgDataPair.channel, channelEpgDataPair.epgData, true)
                channelDemoPresenter.channel = channelEpgDataPair.channel
                channelDemoPresenter.epgData = channelEpgDataPair.epgData
            }
            hideEpgList()
        }
    }

    override fun onDestroyView() {
        epgFragmentContainer.focusListener = null
        epgFragmentContainer.focusSearchListener = null

        // Pending delayed details updates are dropped so they cannot reach the destroyed views.
        handler.removeCallbacksAndMessages(null)
        disposables.dispose()
        timeShiftHelper.callback = null
        super.onDestroyView()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 3 is the player's ready state
        if (playWhenReady && playbackState == 3) {
            val detailsView = epgDetailsViewPresenter.viewHolder.view
            UtcDates.x1(detailsView.findViewById<ImageView>(R.id.epgBackgroundImage))
            UtcDates.x1(detailsView.findViewById<View>(R.id.tvPlayerHider))
            UtcDates.x1(detailsView.findViewById<ProgressBar>(R.id.progressBar))
        }
    }

    /**
     * Splits the pair, reports it to the presenter with false, where selectTheme passes true, and
     * makes it the demo presenter's channel and programme.
     */
    internal fun onChannelSelected(channelEpgDataPair: ChannelEpgDataPair) {
        val (channel, epgData) = channelEpgDataPair
        presenter.onChannelSelected(channel, epgData, false)
        channelDemoPresenter.channel = channel
        channelDemoPresenter.epgData = epgData
    }

    /**
     * Adds the grid to its container, sizes it to the y of the point from UtcDates.w0 and to the
     * given width dimension, and applies the shared vertical padding.
     */
    private fun setupGridView(container: ViewGroup, viewHolder: VerticalGridPresenter.ViewHolder, @DimenRes widthDimen: Int) {
        container.addView(viewHolder.view)

        val layoutParams = viewHolder.gridView.layoutParams
                .apply {
                    height = UtcDates.w0(this@EpgFragment).y
                    width = resources.getDimensionPixelSize(widthDimen)
                }

        container.clipChildren = false
        container.clipToPadding = false
        viewHolder.gridView.layoutParams = layoutParams

        viewHolder.gridView.apply {
            setPadding(0, gridVerticalPadding, 0, gridVerticalPadding)
            itemAnimator = null
        }
    }

    /**
     * Returns at once when the pane already shows this channel and programme. Otherwise, once a
     * channel has been shown before, the first TvPreviewPlayerFragment among the child fragments
     * is paused and its analytics tracker reset before the new content loads.
     */
    private fun showChannelEpg(channel: Channel, epg: EpgData?, isPastEpg: Boolean) {
        if (currentChannel == channel && currentEpg == epg?.epg) return
        if (currentChannel != null) {
            val fragments = childFragmentManager
                    .fragments
                    .filterIsInstance(TvPreviewPlayerFragment::class.java)

            // A channel was shown before, so a preview fragment must exist here or the !! throws.
            val tvPreviewPlayerFragment = fragments.firstOrNull()!!
            tvPreviewPlayerFragment.onPlaybackPaused()
            val sqmPlayerAnalyticTracker = tvPreviewPlayerFragment.sqmPlayerAnalyticTracker
            sqmPlayerAnalyticTracker.playCount = 0
            sqmPlayerAnalyticTracker.lastEvent = -1
            sqmPlayerAnalyticTracker.started = false
            // Clears the buffering start mark.
            sqmPlayerAnalyticTracker.takeElapsedSeconds()
        }

        // Updated before the details are filled, so repeat calls return at the top.
        currentChannel = channel
        currentEpg = epg?.epg

        channelDemoPresenter.stopTimerAndResetState()

        epgDetailsViewPresenter.hideLockedChannel()
        epgDetailsViewPresenter.hideArchiveNotAvailable()

        // Load preview image
        val logo = epg?.epg?.logo ?: channel.fullLogo
        val backgroundImage = epgDetailsViewPresenter.viewHolder.view.findViewById<ImageView>(R.id.epgBackgroundImage)!!
        backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
        UtcDates.t1(backgroundImage, logo, 0, 0, null, null, false, 0, false, false, false, null, null,
                arrayOf<Transformation<Bitmap>>(), null, 12286)

        // A missing or fake programme hides the details and playback and shows a stretched noise
        // drawable over the image.
        if (epg?.epg == null || epg.epg.isFake) {
            epgDetailsViewPresenter.setDetailsVisibility(View.INVISIBLE)
            epgDetailsViewPresenter.showPlayerHider()
            epgDetailsViewPresenter.pausePreview()
            epgDetailsViewPresenter.hideLiveDemoExplanation()
            val detailsView = epgDetailsViewPresenter.viewHolder.view
            detailsView.findViewById<ImageView>(R.id.epgBackgroundImage)!!.apply {
                scaleType = ImageView.ScaleType.FIT_XY
                setImageDrawable(detailsView.context.getDrawable(R.drawable.epg_fake_noise_repeated))
            }
        } else {
            epgDetailsViewPresenter.setDetailsVisibility(View.VISIBLE)
            val epgTime = "${UtcDates.k(epg.epg.startTime, "HH:mm")} - ${UtcDates.k(epg.epg.endTime, "HH:mm")}"
            val epgGenre = epg.epgGenre?.name ?: ""
            val detailsView = epgDetailsViewPresenter.viewHolder.view
            detailsView.findViewById<TextView>(R.id.epgTime)!!.text = epgTime
            detailsView.findViewById<TextView>(R.id.epgGenre)!!.text = epgGenre
            detailsView.findViewById<TextView>(R.id.epgAge)!!.text = epg.epg.ageLevel.name

            val description = epg.epg.description
            val descriptionView = detailsView.findViewById<TextView>(R.id.epgDescription)!!
            // maxLines is lifted first so the new text lays out in full, then after layout it is
            // cut to the lines that fit the view's height.
            descriptionView.maxLines = Int.MAX_VALUE
            descriptionView.text = description
            descriptionView.post {
                descriptionView.maxLines = descriptionView.height / descriptionView.lineHeight
            }
            detailsView.findViewById<TextView>(R.id.epgName)!!.text = epg.epg.name

            epgDetailsViewPresenter.hideLiveDemoExplanation()
            // Playback starts only for an unblocked channel and a programme that is not in the
            // future and either can be replayed or is not past; a past programme without replay on
            // an unblocked channel keeps the player hidden and paused.
            if (!channel.isBlocked && (timeShiftHelper.isReplayAvailable(channel, epg.epg, isPastEpg) || !epg.epg.isPastEpg) && !epg.epg.isFutureEpg) {
                epgDetailsViewPresenter.playEpg(channel, epg.epg, epg.epgGenre, EmptyPlayCallback)
            } else {
                epgDetailsViewPresenter.showPlayerHider()
                epgDetailsViewPresenter.pausePreview()
            }
        }

        // Actions are built for any EpgData passed in, fake or not; with no EpgData the previous
        // actions stay.
        if (epg != null) {
            showActions(channel, epg.epg)
        }

        // For a blocked channel the current programme gets a demo preview loaded by the demo
        // presenter's interactor, while any other programme shows the locked overlay.
        if (channel.isBlocked) {
            if (epg?.epg?.isCurrentEpg == true) {
                val channelId = channel.id
                val previewDisposable = UtcDates.f1(channelDemoPresenter.channelPreviewInteractor.loadChannelPreview(channelId),
                        channelDemoPresenter.rxSchedulers)
                        .subscribe(
                                DemoPreviewConsumer(channelDemoPresenter, channelId),
                                { Timber.e(it) }
                        )
                UtcDates.g(previewDisposable, channelDemoPresenter.disposables)
            } else {
                epgDetailsViewPresenter.showLockedChannel(channel.name, channel.purchaseOptions?.firstOrNull()?.serviceName
                        ?: "")
            }
        }

        // When replay is possible no archive message is needed; this check passes false as the
        // past flag, while the playback check above passes isPastEpg.
        if ((timeShiftHelper.isReplayAvailable(channel,
                        epg?.epg, false))) {
            return
        }

        val pastEpg = epg?.epg
        // For a past programme without replay the reason is picked in order: programme not allowed
        // for tstv, then catchup disabled on the channel, otherwise the general archive message.
        if (pastEpg != null && pastEpg.isPastEpg) {
            val tstvOptionsChannel = channel.tstvOptionsChannel
            val archiveNotAvailableResId = when {
                !pastEpg.isTstvAllowed -> {
                    R.string.ott_dvr_epg_not_available_for_views
                }

                tstvOptionsChannel != null && !tstvOptionsChannel.isCatchupAllowed -> {
                    R.string.ott_dvr_view_disabled_for_epg
                }

                else -> {
                    R.string.epg_archive_is_not_available_for_tstv
                }
            }

            val detailsView = epgDetailsViewPresenter.viewHolder.view
            detailsView.findViewById<TextView>(R.id.epgArchiveChannelLabel)!!.text = detailsView.context.getString(archiveNotAvailableResId)
            // The message container fades in over 300 ms.
            detailsView.findViewById<View>(R.id.epgArchiveNotAvailableContainer)!!.animate().alpha(1f).setDuration(300).start()
        }
    }

    /**
     * Marks the row of presenter.selectedEpgData as selected without unmarking others; the rebind
     * is posted to the grid, and nothing happens without a match.
     */
    internal fun highlightSelectedEpg() {
        val selectedEpgPostion = UtcDates.f0(epgsAdapter) {
            (it is EpgData && it.epg.id == presenter.selectedEpgData?.epg?.id)
        }

        if (selectedEpgPostion > -1) {
            (epgsAdapter.get(selectedEpgPostion) as EpgData).selected = true
            epgsListViewHolder.gridView.post {
                epgsAdapter.notifyArrayItemRangeChanged(selectedEpgPostion, 1)
            }
        }
    }

    /**
     * Visibility is set when the fade starts, so the list is visible while its alpha rises to 1.
     */
    internal fun showEpgList() {
        epgListContainer.animate()
                .alpha(1f)
                .setDuration(250)
                .withStartAction {
                    epgListContainer.visibility = View.VISIBLE
                }
                .start()
    }

    internal fun hideEpgList() {
        // The fade-out runs only when UtcDates.l1 accepts the container and ends with UtcDates.x1
        // on it; the channel mark set for full-screen mode is cleared either way.
        if (UtcDates.l1(epgListContainer)) {
            epgListContainer.animate()
                    .alpha(0f)
                    .setDuration(250)
                    .withEndAction { UtcDates.x1(epgListContainer) }
                    .start()
        }
        channelsAdapter.channelPresenter?.selectedChannel = null
        UtcDates.I1(channelsAdapter)
    }

    override fun playLiveDemo(channel: Channel, epg: Epg, epgGenre: EpgGenre?) {
        // When playEpg runs this block, it acts only if the demo presenter still holds this
        // channel and programme. The preview timer starts only while previewActive is false, and
        // live views show only for programmes that are not fake.
        epgDetailsViewPresenter.playEpg(channel, epg, epgGenre) {
            val demoChannel = channelDemoPresenter.channel
            val demoEpg = channelDemoPresenter.epgData?.epg
            if (demoChannel != null && demoEpg != null && demoChannel.id == channel.id && demoEpg.id == epg.id) {
                val channelId = channel.id
                if (!channelDemoPresenter.previewActive) {
                    channelDemoPresenter.previewActive = true
                    channelDemoPresenter.channelId = channelId
                    // Ticks every second. takeUntil ends the stream on the first tick after
                    // previewActive is cleared, and the flag stops a second timer from
                    // starting.
                    val timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                            .observeOn(channelDemoPresenter.rxSchedulers.mainThread())
                            .doOnNext(PreviewTimerConsumer(channelDemoPresenter, channelId))
                            .takeUntil(Predicate { !channelDemoPresenter.previewActive })
                            .subscribe({ }, { Timber.e(it, "") })
                    UtcDates.g(timerDisposable, channelDemoPresenter.disposables)
                }
                if (!demoEpg.isFake) {
                    channelDemoPresenter.viewState.showLiveViews()
                }
            }
        }
    }

    /**
     * Returns false when the tab presenter finds no tab for the theme, leaving the row selection
     * unchanged.
     */
    private fun selectChannelTheme(theme: ChannelTheme): Boolean {
        val themePosition = channelThemePresenter.selectByData(theme)
        return if (themePosition >= 0) {
            channelsThemesRowViewHolder.gridView.selectedPosition = themePosition
            true
        } else {
            false
        }
    }

    private fun getMenuCollapsedPadding(): Int {
        // Padding applies only when the parent fragment is a BrowseSupportFragment.
        return if (parentFragment is BrowseSupportFragment) {
            resources.getDimensionPixelSize(R.dimen.menu_collapsed_padding_size)
        } else {
            0
        }
    }

    /**
     * These paddings are computed once, when the companion is initialized, and shared by all
     * instances.
     */
    companion object {
        val gridVerticalPadding = UtcDates.Y(40)
        val themesHorizontalPadding = UtcDates.Y(12)
        val themesVerticalPadding = UtcDates.Y(24)
    }
}
