/*
 * Shows the details screen for one media item on a TV layout. It keeps a trailer playing in a
 * background video fragment through VodPlayerGlue, and it rebuilds a column of Leanback rows as
 * the Moxy presenter calls the MediaItemDetailsView methods. The rows adapter holds a fixed order:
 * the overview row at index 0, then an optional seasons row at index 1, then episodes, a details
 * row and the media view rows. Focus moves between the rows and the video switch the screen in and
 * out of fullscreen. The isFullscreen flag survives recreation through the saved state. Key, focus
 * and analytic listeners are installed in onStart and removed in onStop, so they exist only while
 * the fragment is started.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DrawableMarginSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.leanback.app.DetailsSupportFragmentBackgroundController
import androidx.leanback.app.DetailsVideoFragment
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.app.VideoSupportFragmentGlueHost
import androidx.leanback.widget.CustomPlaybackControlsRowPresenter
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.RowPresenter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.material.datepicker.UtcDates
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.quadenex.viewrightplayer2.util.ConnectionException
import com.quadenex.viewrightplayer2.util.DefaultPlaybackException
import com.quadenex.viewrightplayer2.util.PlayerException
import com.quadenex.viewrightplayer2.util.SourceNotFoundException
import com.quadenex.viewrightplayer2.util.VmxKeyValidationPlayerException
import com.quadenex.viewrightplayer2.util.VmxPlayerException
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.remote.config.IFeatureManager
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.common.glue.vod.VodPlayerGlue
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.episode.view.EpisodeDescription
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDescription
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsDescriptionPresenter
import com.tordaria.zabava.ui.mediaitem.details.presenter.MediaItemDetailsPresenter
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.ui.mediaitem.details.widget.MediaItemDetailsOverviewRowPresenter
import com.tordaria.zabava.ui.mediaitem.details.widget.ProgressIndicatorAction
import com.tordaria.zabava.ui.mediaitem.list.GenreFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.StringFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.YearFilterDataItem
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import com.tordaria.zabava.ui.mediaview.OnRatingTabChangesListener
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemDetail
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabRatingCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabsCardPresenter
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.ui.service.details.widget.UiKitButtonActionPresenter
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.widgets.ContentLoadingProgressBar

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import moxy.presenter.InjectPresenter

import ru.rt.video.app.analytic.helpers.MediaPlayerAnalyticsHelper
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.utils.SQMPlayerAnalyticHelper
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.glide.GlideRequests
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PersonType
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockType
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.Tab
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.player.util.HlsAnalyticEventListener
import ru.rt.video.player.util.SQMPlayerAnalyticTracker
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException
import ru.rt.video.app.utils.Extras
import ru.rt.video.vod.tv.R

import timber.log.Timber

/**
 * Implements the view contract for MediaItemDetailsPresenter and also listens for player state,
 * player exceptions, back presses, retries from the player error screen and HLS analytic events.
 */
class MediaItemDetailsFragment : MvpDetailsFragment(),
    MediaItemDetailsView,
    PlayerView.PlayerStateChangedListener,
    PlayerView.PlaybackExceptionListener,
    BackButtonPressedListener,
    PlayerErrorFragment.PlayerErrorCallback,
    HlsAnalyticEventListener {

    /**
     * Passed to VodPlayerGlue when the glue is built in onCreate.
     */
    @Inject
    lateinit var featureManager: IFeatureManager

    /**
     * Provided by injection and also managed by Moxy. The fragment reads and writes its
     * mediaDataHolder, currentPosition, selectedSeason and seasonsWithEpisodes directly.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: MediaItemDetailsPresenter

    /**
     * Installed as the rows' click listener in onCreate. It also receives this screen's analytic
     * data in sendAnalytic, and it is reset in onDestroyView.
     */
    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    @Inject
    lateinit var mediaPlayerAnalyticsHelper: MediaPlayerAnalyticsHelper

    @Inject
    lateinit var sqmAnalyticHelper: SQMPlayerAnalyticHelper

    @Inject
    lateinit var router: Router

    /**
     * The shared selector for cards in the seasons, episodes, details and media view rows.
     * onCreate registers Tab cards on it, and showSeasons registers TabItem cards on it.
     */
    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector

    /**
     * A second selector of the same type. updateDetailsRows registers a MediaItem card presenter
     * with the IMDb rating on it and uses it only for TABS media blocks.
     */
    @Inject
    lateinit var cardWithRatingPresenterSelector: CardPresenterSelector

    @Inject
    lateinit var resourceResolver: IResourceResolver
    /**
     * Stays null until the first description arrives, either from the intent extras in
     * onViewCreated or from addDetailsRow. Once it exists, later calls only replace its item.
     */
    internal var detailsOverviewRow: DetailsOverviewRow? = null
    /**
     * Every row change goes through this adapter. Index 0 is the overview row and index 1 is the
     * seasons row when it is present; showEpisodes and updateDetailsRows depend on that layout.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * Created in onCreate. Every later lifecycle callback and view method uses it without a check,
     * so they all assume onCreate has already run.
     */
    private lateinit var glue: VodPlayerGlue
    /**
     * The trailer asset currently loaded. A non-null value makes onViewCreated and onResume start
     * playback. playTrailerInBackground compares its id with a new asset to avoid restarting the
     * same trailer.
     */
    private var mediaAsset: Asset? = null
    /**
     * Set when a finished trailer opens the sale screen. onStop then rewinds the trailer and
     * returns focus to the rows, and exitFullscreen clears the flag.
     */
    private var isSaleScreenOpened: Boolean = false
    /**
     * Written to the saved state and restored in onViewCreated. onStart re-applies it by calling
     * enterFullscreen or exitFullscreen.
     */
    private var isFullscreen: Boolean = false
    /**
     * Set in showSeasons so that onSeasonChosen can mark the chosen tab.
     */
    internal var seasonTabsPresenter: TabsCardPresenter? = null

    /**
     * Falls back to 0, which loadMediaItemInfo treats as an error and reports with a toast instead
     * of loading.
     */
    private val mediaItemId: Int by lazy { UtcDates.C0(requireActivity(), "EXTRA_MEDIA_ITEM_ID", 0) }
    private val isSerial: Boolean by lazy { UtcDates.o0(requireActivity(), "EXTRA_IS_SERIAL", false) }
    /**
     * Evaluated once on first read and then cached, so it reflects the media data present at that
     * moment. It is an empty string when no screenshots are known, and showPreviewImage skips
     * blank values.
     */
    private val previewImageUrl: String by lazy {
        presenter.mediaDataHolder.mediaItemData?.mediaItemFullInfo?.screenshots.orEmpty()
    }

    /**
     * Shared with the overview row in bindDetailsOverviewRow. The presenter fills it through
     * clearActions, addAction and showProgressAction.
     */
    private val actionsAdapter = ArrayObjectAdapter(UiKitButtonActionPresenter())

    private var previewLogoView: ImageView? = null
    internal var ageLevelView: TextView? = null
    private var statusLabelView: TextView? = null
    /**
     * Disposed in onDestroyView and before each restart in updateDetailsRows, so at most one timer
     * is pending.
     */
    private var visibilityTimer: Disposable? = null

    // Holds the rent/end date text and flags shown under the poster
    private val detailsOverViewLogoPresenter = object : DetailsOverviewLogoPresenter() {
        var bottomOfCardText: String? = null
        // Set in showMediaItemFullInfo. It is true only when there is bottom text and the item is
        // not available to watch.
        var showIcons: Boolean = false
        // True whenever showIcons is true, and also for rented items even when there is no date
        // text.
        var showBottomLine: Boolean = false
    }
    /**
     * Its backgroundColor and hasBackground fields also feed getBackgroundColor and the season
     * tabs, so the poster color reaches the other rows through this object.
     */
    private val overviewRowPresenter =
        MediaItemDetailsOverviewRowPresenter(MediaItemDetailsDescriptionPresenter(), detailsOverViewLogoPresenter)

    private lateinit var progressBar: ContentLoadingProgressBar
    /**
     * Lazy because backgroundController is declared below it. Its first use, while the glue is
     * built in onCreate, happens after construction, when the controller already exists. The cast
     * holds because the controller's factory returns DetailsVideoFragment.
     */
    private val videoFragment: DetailsVideoFragment by lazy {
        backgroundController.findOrCreateVideoSupportFragment() as DetailsVideoFragment
    }

    /**
     * Overrides the video fragment factory so that findOrCreateVideoSupportFragment yields a
     * DetailsVideoFragment.
     */
    private val backgroundController =
        object : DetailsSupportFragmentBackgroundController(this) {
            override fun onCreateVideoSupportFragment(): Fragment = DetailsVideoFragment()
        }
    /**
     * Its listener is this fragment only between onStart and onStop. Its playCount and elapsed
     * time go into the HLS analytic calls below.
     */
    private var sqmPlayerAnalyticTracker = SQMPlayerAnalyticTracker()

    /**
     * Attached to the TabRatingCardPresenter for Tab cards in onCreate. When a tab changes, it
     * hands the fragment's adapter and a RatingTabUpdater for that tab to UtcDates.i0.
     */
    private val ratingListener = object : OnRatingTabChangesListener {
        override fun onRatingTabChanged(tab: Tab) {
            UtcDates.i0(this@MediaItemDetailsFragment.adapter, RatingTabUpdater(tab))
        }
    }

    /**
     * Injection runs before super.onCreate, so every injected field, including the presenter, is
     * set before the base class's onCreate runs. The glue is built afterwards because it needs
     * featureManager and forces creation of the lazy video fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
        glue = VodPlayerGlue(requireContext(), videoFragment, featureManager)

        glue.analyticsListener = mediaPlayerAnalyticsHelper

        // The fallback presenter for any row class that is not registered below, such as the media
        // view rows.
        val rowPresenter = CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, true)

        val rows = RowClassPresenterSelector(rowPresenter)
        rows.addClassPresenter(DetailsOverviewRow::class.java, overviewRowPresenter)

        // Reads the background color at bind time, so the seasons row takes on the poster color
        // once bindDetailsOverviewRow has set it.
        val seasonRowPresenter = object : ListRowPresenter() {
            override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
                super.onBindRowViewHolder(holder, item)
                holder.view.setBackgroundColor(getBackgroundColor())
            }
        }
        seasonRowPresenter.headerPresenter = null
        seasonRowPresenter.shadowEnabled = false
        // Rows whose items are TabItem objects, which is the seasons row from showSeasons, use the
        // header-less, shadow-free presenter.
        rows.addItemClassPresenter(TabsCardPresenter.TabItem::class.java, seasonRowPresenter)

        // Row presenter for the episodes list
        val episodesRowPresenter = ListRowPresenter()
        episodesRowPresenter.headerPresenter = null
        rows.addItemClassPresenter(Episode::class.java, episodesRowPresenter)

        // Used only for MediaItemDetailRow, the genres, year, countries and persons row built in
        // updateDetailsRows.
        val detailsRowPresenter = ListRowPresenter()
        detailsRowPresenter.headerPresenter = null

        cardPresenterSelector.addClassPresenter(
            Tab::class.java,
            TabRatingCardPresenter(requireContext(), ratingListener)
        )
        val tabListRowPresenter = object : ListRowPresenter() {}
        tabListRowPresenter.headerPresenter = null
        tabListRowPresenter.shadowEnabled = false
        rows.addClassPresenter(MediaViewRowsCreator.TabListRow::class.java, tabListRowPresenter)
        rows.addClassPresenter(MediaItemDetailRow::class.java, detailsRowPresenter)
        // The selector-backed adapter becomes the fragment's adapter, so everything the rows show
        // comes from rowsAdapter.
        rowsAdapter = ArrayObjectAdapter(rows)
        adapter = rowsAdapter

        // The overview row takes part in a shared element enter transition named "t". Its own
        // entrance transition is turned off.
        val sharedElementHelper = FullWidthDetailsOverviewSharedElementHelper()
        sharedElementHelper.setSharedElementEnterTransition(activity, "t")
        overviewRowPresenter.setListener(sharedElementHelper)
        overviewRowPresenter.isParticipatingEntranceTransition = false

        onItemViewClickedListener = itemViewClickedListener
        // Action, season, episode and detail clicks are this screen's own. The listener is detached in onDestroyView.
        itemViewClickedListener.itemClickFilter = MediaItemDetailsEventHandler(this)
    }

    /**
     * The progress bar exists only if the base layout has a details_rows_dock that is a
     * FrameLayout. progressBar is lateinit, so hideProgress and the show calls assume this branch
     * ran.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val frame = view?.findViewById<View>(R.id.details_rows_dock)
        if (frame is FrameLayout) {
            progressBar = requireActivity().layoutInflater.inflate(
                R.layout.content_loading_progress_bar,
                frame,
                false
            ) as ContentLoadingProgressBar
            frame.addView(progressBar)
        }
        return view
    }

    /**
     * On first creation it builds an overview row at once from the intent extras, preferring a
     * MediaItem over one derived from MediaItemFullInfo, so the screen has content before loading
     * finishes. It then loads with or without the full info. On recreation it only restores the
     * fullscreen flag.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val mediaItemFullInfo =
                UtcDates.L0(requireActivity(), "EXTRA_MEDIA_ITEM_FULL_INFO") as? MediaItemFullInfo
            val mediaItemFromIntent = UtcDates.L0(requireActivity(), "EXTRA_MEDIA_ITEM") as? MediaItem
            (mediaItemFromIntent ?: mediaItemFullInfo?.createMediaItem())?.let { mediaItem ->
                val context = requireContext()
                val description = MediaItemDescription(
                    mediaItem.name,
                    MediaItemDescription.createSubtitle(
                        context,
                        mediaItem.countries,
                        mediaItem.year,
                        mediaItem.ageLevel.name,
                        null
                    ),
                    MediaItemDescription.createDescription(context, "", mediaItem.ratings),
                    mediaItem.logo,
                    mediaItem.purchaseOptions?.firstOrNull()?.discountDescription,
                    mediaItem.purchaseOptions?.firstOrNull()?.iconDiscount
                )
                detailsOverviewRow = DetailsOverviewRow(description)
                bindDetailsOverviewRow(
                    mediaItem.logo, getPosterColor(mediaItem.posterBgColor)
                )
            }
            // When full info came in the intent, the presenter receives it together with the id;
            // otherwise loading goes by id alone and may end in an error toast.
            if (mediaItemFullInfo != null) {
                presenter.loadMediaItemData(mediaItemId, isSerial, mediaItemFullInfo)
            } else {
                loadMediaItemInfo()
            }
        } else {
            isFullscreen = savedInstanceState.getBoolean(IS_IN_FULLSCREEN_MODE)
        }

        overviewRowPresenter.actionsBackgroundColor = UtcDates.r0(requireContext(), R.color.black_50)
        view.setBackgroundColor(UtcDates.r0(requireContext(), R.color.bern))
        // An empty overlay view is inserted as the root's child at index 2 and passed to
        // UtcDates.r2 and UtcDates.k2 with the x and y of UtcDates.w0(this).
        val overlayView = View(activity)
        (this.view as ViewGroup).addView(overlayView, 2)
        UtcDates.r2(overlayView, UtcDates.w0(this).x)
        UtcDates.k2(overlayView, UtcDates.w0(this).y)

        // mediaAsset is a field and outlives the view, so a view rebuilt for a retained fragment
        // gets its glue host back and the trailer restarts.
        if (mediaAsset != null) {
            ensureGlueHost()
            playTrailer()
        }
    }

    /**
     * Detaches the click filter, stops player analytics and cancels the pending age-level timer
     * before the base class tears the view down.
     */
    override fun onDestroyView() {
        itemViewClickedListener.reset()
        mediaPlayerAnalyticsHelper.onStop()
        visibilityTimer?.dispose()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(IS_IN_FULLSCREEN_MODE, isFullscreen)
    }

    /**
     * The position is stored only while playing, so onResume can seek back to it. A paused trailer
     * keeps no stored position, and pause is called either way.
     */
    override fun onPause() {
        if (glue.isPlaying) {
            presenter.currentPosition = glue.currentPosition
        }
        glue.pause()

        super.onPause()
    }

    /**
     * Focus goes to the video controls in fullscreen and to the rows otherwise. The glue is
     * attached to the player view again on every resume.
     */
    override fun onResume() {
        super.onResume()

        if (isFullscreen) {
            videoFragment.showControlsOverlay(true)
        } else {
            rowsSupportFragment.verticalGridView.requestFocus()
        }

        glue.attachToPlayerView(videoFragment.playerView, this, this)

        // Playback restarts only when a trailer asset exists and the glue is idle. A stored
        // position is used once: for example 42000 is applied as a seek and then cleared, so a
        // later resume does not seek again.
        if (mediaAsset != null && glue.isIdle) {
            glue.play(1)
            if (!MainActivity.soundOn) {
                glue.setVolume(0f)
            }

            presenter.currentPosition?.toInt()?.let { currentPosition ->
                glue.applySeekPosition(currentPosition)
                presenter.currentPosition = null
            }
        }
    }

    /**
     * Re-applies the saved fullscreen state, then installs key, focus search and child focus
     * listeners on the root, which must be a BrowseFrameLayout. onStop removes all three.
     */
    override fun onStart() {
        super.onStart()
        sqmPlayerAnalyticTracker.listener = this

        if (isFullscreen) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }

        val rootView = view
        val root = rootView as BrowseFrameLayout
        // Back is consumed only on ACTION_DOWN while fullscreen. It is consumed even when
        // exitFullscreenIfNeeded leaves fullscreen unchanged because the preview image is showing.
        // Every other key passes on.
        root.setOnDispatchKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && isFullscreen) {
                exitFullscreenIfNeeded()
                true
            } else {
                false
            }
        }
        // Moving up from the first row sends focus to the video, and moving down from the video
        // sends it back to the rows. Every other search uses the default handling.
        root.setOnFocusSearchListener { _, direction ->
            if (direction == View.FOCUS_UP && rowsSupportFragment.verticalGridView.selectedPosition == 0) {
                videoFragment.view
            } else if (direction == View.FOCUS_DOWN && videoFragment.view?.hasFocus() == true) {
                rowsSupportFragment.verticalGridView
            } else {
                null
            }
        }
        // Focus landing on the video surface container switches to fullscreen unless the preview
        // image is visible. Returning false from onRequestFocusInDescendants leaves descendant
        // focus to the default handling.
        root.setOnChildFocusListener(object : BrowseFrameLayout.OnChildFocusListener {
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean = false

            override fun onRequestChildFocus(child: View?, focused: View?) {
                if (child != null && child == rootView.findViewById(R.id.video_surface_container)) {
                    enterFullscreenIfNeeded()
                }
            }
        })
    }

    /**
     * The tracker listener is cleared first, and then a stop event is sent for the current
     * playback. When the sale screen was opened, the trailer is rewound to 0, fullscreen is left,
     * and focus goes back to the rows after the next layout pass.
     */
    override fun onStop() {
        sqmPlayerAnalyticTracker.listener = null
        onPlaybackPaused()

        if (isSaleScreenOpened) {
            videoFragment.hideVerticalGridView()
            exitFullscreenIfNeeded()
            glue.applySeekPosition(0)
            rowsSupportFragment.verticalGridView.post {
                rowsSupportFragment.verticalGridView.requestFocus()
            }
        }

        val root = view as BrowseFrameLayout
        root.setOnDispatchKeyListener(null)
        root.setOnFocusSearchListener(null)
        root.setOnChildFocusListener(null)
        super.onStop()
    }

    /**
     * If the video holds focus, fullscreen is left and focus moves to the rows before the preview
     * image returns and the router shows the player error.
     */
    override fun processPlaybackError(error: ExoPlaybackException) {
        val view = videoFragment.view
        if (view != null && view.hasFocus()) {
            exitFullscreenIfNeeded()
            rowsSupportFragment.verticalGridView.requestFocus()
        }

        showPreviewImage()
        hideProgress()
        router.handlePlayerError(this, error)
    }

    /**
     * Slides the video to y = 0 over 200 ms, animates the rows out, hides the poster and raises
     * the volume to 1 whatever the sound setting. Player analytics hear onPlay only if the glue is
     * playing.
     */
    private fun enterFullscreen() {
        videoFragment.view?.animate()?.y(0f)?.setDuration(200L)?.start()

        rowsSupportFragment.verticalGridView.animateOut()
        view?.findViewById<ImageView>(com.tordaria.zabava.tv.R.id.details_overview_image)?.visibility =
            View.INVISIBLE
        glue.setVolume(1f)

        if (videoFragment.isVisible) {
            videoFragment.showVerticalGridView()
        }

        if (glue.isPlaying) {
            mediaPlayerAnalyticsHelper.onPlay()
        }

        isFullscreen = true
        statusLabelView?.let { UtcDates.x1(it) }
    }

    /**
     * While the preview image is visible, no video frame is shown yet, so the screen stays as it
     * is.
     */
    private fun enterFullscreenIfNeeded() {
        if (!videoFragment.isPreviewImageVisible()) {
            enterFullscreen()
        }
    }

    /**
     * Builds an episode description: a spoiler notice with the demo icon spanned over its first
     * character, a blank line, and the episode's short description. The rows below it are rebuilt
     * from the series data, not the episode.
     */
    override fun showEpisodeFullInfo(
        episodeFullInfo: MediaItemFullInfo,
        seriesData: MediaItemData
    ) {
        val context = requireContext()
        val name = episodeFullInfo.name
        val infoLine = EpisodeDescription.createSubtitle(
            context,
            episodeFullInfo.countries,
            episodeFullInfo.year,
            episodeFullInfo.ageLevel.name,
            episodeFullInfo.assets.contentAssets
        )
        val description = SpannableStringBuilder()
        description.append(context.getString(R.string.description_can_containt_spoiler))
        // Assumes the drawable resource exists; a null result would throw here.
        val drawable = context.getDrawable(R.drawable.demo_preview_icon)!!
        description.setSpan(DrawableMarginSpan(drawable, UtcDates.Y(8)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        description.append("\n\n")
        description.append(episodeFullInfo.shortDescription)
        addDetailsRow(EpisodeDescription(name, infoLine, description), episodeFullInfo)
        updateDetailsRows(seriesData)
    }

    /**
     * availableUpTo is in seconds, so 90 becomes 90000 ms before it is formatted as the rent end
     * day and time. Without a positive value, the item's end date may be shown instead, as a day
     * only.
     */
    override fun showMediaItemFullInfo(mediaItemData: MediaItemData) {
        val fullInfo = mediaItemData.mediaItemFullInfo
        val availableUpTo = fullInfo.availableUpTo
        var bottomText: String? = null
        if (availableUpTo != null && availableUpTo > 0) {
            val date = Date(availableUpTo * 1000L)
            bottomText = getString(
                R.string.media_item_end_rent_date,
                UtcDates.k(date, "dd.MM"), UtcDates.k(date, "HH.mm")
            )
        } else {
            var endDate: Date? = fullInfo.endDate
            // The end date is shown only during the last 31 days
            if (!UtcDates.H0(fullInfo.endDate, -31L).before(Date(SyncedTime.currentTime))) {
                endDate = null
            }
            if (endDate != null) {
                bottomText = getString(R.string.media_item_end_date, UtcDates.k(endDate, "dd.MM"))
            }
        }
        detailsOverViewLogoPresenter.run {
            bottomOfCardText = bottomText
            // For example, a rent end text on an item that cannot be watched sets both flags. A
            // rented item with no text sets only showBottomLine.
            showIcons = bottomText != null && !fullInfo.isAvailableToWatch
            showBottomLine = showIcons || fullInfo.isRented
        }

        addDetailsRow(
            MediaItemDescription.createForFullInfo(requireContext(), fullInfo),
            fullInfo
        )

        updateDetailsRows(mediaItemData)
    }

    /**
     * The label is inflated against details_rows_dock only to get FrameLayout parameters, then
     * placed at the top end of the root view with dimension margins. It is created once and
     * afterwards only its text changes.
     */
    override fun setStatusLabel(statusLabel: PurchaseHelper.StatusLabel) {
        if (statusLabel.visible) {
            val frame = view?.findViewById<View>(R.id.details_rows_dock)
            if (statusLabelView == null && frame is FrameLayout) {
                val labelView = layoutInflater
                    .inflate(R.layout.status_label_view, frame, false) as TextView
                val lp = labelView.layoutParams as FrameLayout.LayoutParams
                lp.gravity = Gravity.TOP or Gravity.END
                lp.topMargin = resources.getDimensionPixelOffset(R.dimen.status_label_margin_top)
                lp.marginEnd = resources.getDimensionPixelOffset(R.dimen.status_label_margin_end)
                labelView.layoutParams = lp
                (view as ViewGroup).addView(labelView)
                statusLabelView = labelView
            }
            statusLabelView?.let {
                it.text = statusLabel.text
                UtcDates.C1(it)
            }
        } else {
            statusLabelView?.let { UtcDates.x1(it) }
        }
    }

    /**
     * Opens the seasons screen only when the media data is loaded and has seasons.
     */
    fun openSeason(season: Season) {
        val mediaItemData = presenter.mediaDataHolder.mediaItemData
        if (mediaItemData != null && mediaItemData.hasSeasons()) {
            router.openSeasons(mediaItemData, season)
        }
    }

    /** The season chosen on the seasons screen: its tab is marked and its episodes are shown. */
    fun onSeasonChosen(season: Season) {
        // Seasons are matched by id. A season not in the loaded list changes nothing.
        val chosen = presenter.seasonsWithEpisodes.firstOrNull { it.season.id == season.id } ?: return
        presenter.selectedSeason = chosen.season
        seasonTabsPresenter?.selectByData(chosen.season)
        showEpisodes(chosen.episodes)
    }

    /**
     * Every error type leads to a plain restart of playback.
     */
    override fun onRetry(errorType: ErrorType) {
        glue.restartPlayback()
    }

    override fun loadMediaItemInfo() {
        if (mediaItemId != 0) {
            presenter.loadMediaItemData(mediaItemId, isSerial)
        } else {
            showErrorMessage(
                getString(R.string.server_unknown_error_try_again_later)
            )
        }
    }

    fun hideProgress() {
        progressBar.hide()
    }

    override fun showErrorView() {
        hideProgress()
        router.showError()
    }

    /**
     * Runs the given block with the router as receiver. The sale screen launch in
     * onPlayerStateChanged also goes through here.
     */
    override fun navigate(lambda: Router.() -> Unit) {
        router.lambda()
    }

    /**
     * The string resource is formatted with the given arguments before it is shown as a toast.
     */
    override fun showError(errorId: Int, vararg params: Any) {
        Toasty.makeText(requireContext(), getString(errorId, *params)).show()
    }

    override fun showErrorMessage(errorMessage: String) {
        Toasty.makeText(requireContext(), errorMessage).show()
    }

    override fun clearActions() {
        actionsAdapter.clear()
    }

    override fun addAction(action: CustomAction) {
        actionsAdapter.add(action)
    }

    /**
     * The progress action is appended after whatever actions are already in the adapter.
     */
    override fun showProgressAction(initialProgress: Long) {
        val progressIndicatorAction = ProgressIndicatorAction(initialProgress)
        actionsAdapter.add(progressIndicatorAction)
    }

    /**
     * UtcDates.f0 returns the position of the action whose id is FAVORITE_ACTION_ID. A new Action
     * with the same id and the remove label replaces it, and only that position is refreshed.
     */
    override fun showRemoveFromFavoriteLabel() {
        val position = UtcDates.f0(actionsAdapter) { it is Action && it.id == FAVORITE_ACTION_ID }
        actionsAdapter.replace(position, Action(FAVORITE_ACTION_ID, getString(R.string.remove_from_favorites)))
        actionsAdapter.notifyArrayItemRangeChanged(position, 1)
    }

    /**
     * Mirrors showRemoveFromFavoriteLabel with the add label; both rely on the favorite action
     * already being in the adapter.
     */
    override fun showAddToFavoriteLabel() {
        val position = UtcDates.f0(actionsAdapter) { it is Action && it.id == FAVORITE_ACTION_ID }
        actionsAdapter.replace(position, Action(FAVORITE_ACTION_ID, getString(R.string.add_to_favorites)))
        actionsAdapter.notifyArrayItemRangeChanged(position, 1)
    }

    /**
     * Moves focus to the rows and shows the poster image again.
     */
    fun focusDetails(isVisible: Boolean) {
        rowsSupportFragment.verticalGridView.requestFocus()
        view?.findViewById<ImageView>(com.tordaria.zabava.tv.R.id.details_overview_image)?.visibility =
            View.VISIBLE
    }

    /**
     * A second call for the same asset id returns early, so neither playback nor the analytics
     * session restarts. A new asset is stored, gets a glue host if needed, starts playing, and
     * opens an analytics session at contentPosition.
     */
    override fun playTrailerInBackground(mediaAsset: Asset, mediaItemFullInfo: MediaItemFullInfo, contentPosition: Int) {
        val currentAsset = this.mediaAsset
        if (currentAsset != null && currentAsset.id == mediaAsset.id) {
            return
        }
        this.mediaAsset = mediaAsset
        ensureGlueHost()
        playTrailer()
        mediaPlayerAnalyticsHelper.startVodContent(glue, mediaItemFullInfo, mediaAsset, true, contentPosition)
    }

    /**
     * Does nothing for a blank URL. Otherwise the preview image is made visible and handed with
     * the URL to UtcDates.t1.
     */
    override fun showPreviewImage() {
        val fragment = videoFragment
        val imageUrl = previewImageUrl
        if (!imageUrl.isBlank()) {
            fragment.previewImage.visibility = View.VISIBLE
            UtcDates.t1(
                fragment.previewImage, imageUrl, 0, 0, null, null, false, 0, false, false, false, null, null,
                arrayOf(), null, 12286
            )
        }
    }

    /**
     * Every state goes to the SQM tracker. Buffering shows the progress bar, and ready removes the
     * preview image and hides the progress bar.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        sqmPlayerAnalyticTracker.onStateChanged(playbackState)

        when (playbackState) {
            Player.STATE_BUFFERING -> progressBar.show()

            Player.STATE_READY -> {
                videoFragment.previewImage.visibility = View.GONE
                hideProgress()
            }

            // When the trailer ends while the video holds focus and the item cannot be watched,
            // the first shelf block opens the sale screen and the method returns without
            // replaying. Otherwise the trailer rewinds to 0 and plays again, so it loops.
            Player.STATE_ENDED -> {
                val view = videoFragment.view
                if (view != null && view.hasFocus()) {
                    val fullInfo = presenter.mediaDataHolder.mediaItemFullInfo
                    if (fullInfo == null || !fullInfo.isAvailableToWatch) {
                        // Not available to watch: offer the purchase screen instead of replaying
                        val mediaItemData = presenter.mediaDataHolder.mediaItemData ?: return
                        // The sale screen needs a ShelfMediaBlock; without one the method still
                        // returns and the trailer is not replayed.
                        val block = mediaItemData.mediaView?.mediaBlocks?.firstOrNull { it is ShelfMediaBlock }
                        val mediaItemFullInfo = presenter.mediaDataHolder.mediaItemFullInfo
                        if (block != null && mediaItemFullInfo != null) {
                            // Read in onStop, which rewinds the trailer and restores focus once
                            // the sale screen covers this one.
                            isSaleScreenOpened = true
                            navigate(SaleScreenLauncher(mediaItemFullInfo, block))
                        }
                        return
                    }
                    exitFullscreenIfNeeded()
                    rowsSupportFragment.verticalGridView.post {
                        rowsSupportFragment.verticalGridView.requestFocus()
                    }
                }
                videoFragment.hideVerticalGridView()
                glue.applySeekPosition(0)
                playTrailer()
            }
        }
    }

    /**
     * Returns false so the back press is still handled elsewhere, after passing the video surface
     * container to UtcDates.x1.
     */
    override fun onBackPressed(): Boolean {
        view?.findViewById<View>(R.id.video_surface_container)?.let { UtcDates.x1(it) }
        return false
    }

    /**
     * Traced cases: selected position 0 with sub-position 1 removes the video surface.
     * Sub-position 1 at any other position keeps the surface visible and passes the logo and label
     * to UtcDates.x1. Other sub-positions pass them to UtcDates.C1 only while the grid's selected
     * row is 0.
     */
    override fun onSetDetailsOverviewRowStatus(
        presenter: FullWidthDetailsOverviewRowPresenter,
        viewHolder: FullWidthDetailsOverviewRowPresenter.ViewHolder,
        adapterPosition: Int,
        selectedPosition: Int,
        selectedSubPosition: Int
    ) {
        super.onSetDetailsOverviewRowStatus(presenter, viewHolder, adapterPosition, selectedPosition, selectedSubPosition)
        val videoSurfaceVisibility =
            if (selectedPosition == 0 && selectedSubPosition == 1) View.GONE else View.VISIBLE
        view?.findViewById<View>(R.id.video_surface_container)?.visibility = videoSurfaceVisibility

        if (selectedSubPosition == 1) {
            previewLogoView?.let { UtcDates.x1(it) }
            statusLabelView?.let { UtcDates.x1(it) }
        } else if (rowsSupportFragment.verticalGridView.selectedPosition == 0) {
            previewLogoView?.let { UtcDates.C1(it) }
            statusLabelView?.let { UtcDates.C1(it) }
        }
    }

    /**
     * The update's request supplies the content id and its second part the new position. The
     * lambda sets mediaPosition on every Episode with that id.
     */
    override fun notifyMediaPositionChanged(updatedMediaPositionData: UpdatedMediaPositionData) {
        val (request, mediaPositionData) = updatedMediaPositionData

        UtcDates.i0(rowsAdapter) { item ->
            if (item is Episode && item.id == request.contentId) {
                item.mediaPosition = mediaPositionData
            }
        }
    }

    /**
     * Order matters: InvalidResponseCodeException is a kind of HttpDataSourceException, so a 404
     * must be tested before the general HTTP case. For example, a 503 response becomes a
     * ConnectionException and a 404 becomes a SourceNotFoundException.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        Timber.e(error, "mediaItemData = ${presenter.mediaDataHolder.mediaItemData}")

        val cause = error.cause
        val playerException: PlayerException =
            if (cause is HttpDataSource.InvalidResponseCodeException && cause.responseCode == 404) {
                SourceNotFoundException(cause)
            } else if (cause is HttpDataSource.HttpDataSourceException) {
                ConnectionException(cause)
            } else {
                val innerCause = cause?.cause
                if (cause is IOException && innerCause is ViewRightWebClientException) {
                    if (innerCause.code == 38) {
                        VmxKeyValidationPlayerException(innerCause)
                    } else {
                        VmxPlayerException(cause)
                    }
                } else {
                    DefaultPlaybackException(cause ?: error)
                }
            }
        // Only connection failures show the general error view. Every other class goes to
        // processPlaybackError with the original error. Both calls go through the presenter's
        // viewState rather than straight to this fragment.
        if (playerException is ConnectionException) {
            presenter.viewState.showErrorView()
        } else {
            presenter.viewState.processPlaybackError(error)
        }
    }

    /**
     * Rebuilds the overview item with the full info line and a description that includes the
     * current video quality and HLS capabilities. Row 0 is refreshed even when no overview row
     * exists.
     */
    override fun updateTrailerInfo(mediaItemInfo: MediaItemFullInfo, currentVideoQuality: Int, hlsCapabilities: Int) {
        detailsOverviewRow?.let { row ->
            val context = requireContext()
            row.item = MediaItemDescription(
                mediaItemInfo.name,
                MediaItemDescription.createFullInfoLine(context, mediaItemInfo),
                MediaItemDescription.createDescription(
                    context,
                    mediaItemInfo.shortDescription,
                    mediaItemInfo.ratings,
                    currentVideoQuality,
                    hlsCapabilities
                ),
                mediaItemInfo.logo,
                mediaItemInfo.purchaseOptions?.firstOrNull()?.discountDescription,
                mediaItemInfo.purchaseOptions?.firstOrNull()?.iconDiscount
            )
        }
        rowsAdapter.notifyArrayItemRangeChanged(0, 1)
    }

    /**
     * One tab per season plus a leading choose tab with no data; three seasons give four tabs.
     * Selecting the leading tab or the already selected season changes nothing.
     */
    override fun showSeasons(seasons: List<Season>) {
        val tabItems = seasons.map { season ->
            TabsCardPresenter.TabItem(
                requireContext().resources.getString(R.string.season_card_title, season.orderNumber),
                season
            )
        }.toMutableList()
        tabItems.add(0, TabsCardPresenter.TabItem(getString(R.string.season_choose_card), null))

        val tabChangedListener = object : TabsCardPresenter.ITabChangedListener {
            override fun onTabChanged(item: TabsCardPresenter.TabItem) {
                val season = item.data as? Season ?: return
                // Episodes come from seasonsWithEpisodes by season id. A missing entry is only
                // logged and the episode row stays as it was.
                if (presenter.selectedSeason != season) {
                    presenter.selectedSeason = season
                    val episodes = presenter.seasonsWithEpisodes
                        .firstOrNull { it.season.id == season.id }
                        ?.episodes
                    if (episodes != null) {
                        presenter.viewState.showEpisodes(episodes)
                        return
                    }
                    Timber.e(
                        Throwable("There is no episodes in the seasonsAndEpisodes array for the season with id = ${season.id}")
                    )
                }
            }
        }
        val tabsPresenter = TabsCardPresenter(
            requireContext(),
            overviewRowPresenter.backgroundColor,
            tabItems,
            tabChangedListener
        )
        // The new tab presenter is registered on the shared selector, so the seasons row uses it.
        cardPresenterSelector.addClassPresenter(TabsCardPresenter.TabItem::class.java, tabsPresenter)
        seasonTabsPresenter = tabsPresenter

        val seasonsItemsAdapter = ArrayObjectAdapter(cardPresenterSelector)
        seasonsItemsAdapter.addAll(0, tabItems)

        // A seasons row already at index 1 is replaced, not duplicated. A row at index 1 with
        // another id stays and shifts down.
        if (rowsAdapter.size() > 1) {
            val row = rowsAdapter.get(1) as? ListRow
            if (row != null && row.id == SEASONS_ROW_ID) {
                rowsAdapter.remove(row)
            }
        }
        rowsAdapter.add(1, ListRow(SEASONS_ROW_ID, HeaderItem(-1L, ""), seasonsItemsAdapter))

        // When the intent asks for it, the seasons screen opens at once with the extras' media
        // data and season. The seasons row is selected and the flag is cleared so this happens
        // once.
        if (UtcDates.o0(requireActivity(), "EXTRA_IS_NEXT_SCREEN_SEASONS", false)) {
            val mediaItemData = UtcDates.L0(requireActivity(), "MEDIA_ITEM_DATA") as? MediaItemData
            val selectedSeason = UtcDates.L0(requireActivity(), "EXTRA_SELECTED_SEASON") as? Season
            // The media data extra must be present whenever the flag is set; otherwise this
            // throws.
            router.openSeasons(mediaItemData!!, selectedSeason)
            rowsSupportFragment.setSelectedPosition(1, true)
            requireActivity().intent.putExtra("EXTRA_IS_NEXT_SCREEN_SEASONS", false)
        }
    }

    /**
     * The old episodes row is removed, and the loop watches for a seasons row.
     */
    override fun showEpisodes(episodes: List<Episode>) {
        val episodesAdapter = ArrayObjectAdapter(cardPresenterSelector)
        episodesAdapter.addAll(0, episodes)

        // Episodes go right after the seasons row if it is present
        var episodesRowPosition = 1
        // The loop walks backwards, so removing a row never shifts an index not yet visited. For
        // example, rows [overview, seasons, episodes, details] lose the episodes row and get the
        // new one at index 2.
        for (i in rowsAdapter.size() - 1 downTo 0) {
            val row = rowsAdapter.get(i)
            if (row is ListRow) {
                val id = row.id
                if (id == EPISODES_ROW_ID) {
                    rowsAdapter.remove(row)
                } else if (id == SEASONS_ROW_ID) {
                    episodesRowPosition = 2
                }
            }
        }
        rowsAdapter.add(episodesRowPosition, ListRow(EPISODES_ROW_ID, HeaderItem(-1L, ""), episodesAdapter))
    }

    /**
     * Reports status with the play count, the elapsed seconds taken from the tracker, and the
     * player and manifest URIs.
     */
    override fun onPlaybackResumed() {
        sqmAnalyticHelper.sendHlsStatus(
            sqmPlayerAnalyticTracker.playCount,
            sqmPlayerAnalyticTracker.takeElapsedSeconds(),
            glue.getPlayerUri(),
            glue.getManifestBaseUri()
        )
    }

    /**
     * Also called from onStop, so leaving the screen reports a stop.
     */
    override fun onPlaybackPaused() {
        sqmAnalyticHelper.sendHlsStop(
            sqmPlayerAnalyticTracker.playCount,
            glue.getPlayerUri(),
            glue.getManifestBaseUri()
        )
    }

    override fun onPlaybackStarted() {
        sqmAnalyticHelper.sendHlsStart(glue.getPlayerUri(), glue.getManifestBaseUri())
    }

    /**
     * Passes the screen data on to the click listener so that clicks in the rows are reported for
     * this screen.
     */
    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        itemViewClickedListener.screenAnalytic = analyticData
    }

    /**
     * Requires detailsOverviewRow to be set, and inserts it at index 0. Callers reach it only when
     * the row is first made. The poster height follows the width: 300 px gives 300 × 1.44334 ≈ 433
     * px.
     */
    private fun bindDetailsOverviewRow(logoUrl: String, posterColor: Int) {
        detailsOverviewRow?.actionsAdapter = actionsAdapter
        rowsAdapter.add(0, detailsOverviewRow)
        val width = resourceResolver.getDimensionPixelSize(R.dimen.media_items_details_fragment_poster_width)
        val height = (width * 1.4433399602385686).toInt()

        val activity = requireActivity()
        // Glide delivers the bitmap to this target, which sets it on the row using the current
        // context.
        val posterTarget = object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                detailsOverviewRow?.setImageBitmap(requireContext(), resource)
            }
        }
        (Glide.with(activity) as GlideRequests)
            .asBitmap()
            .load(UtcDates.z0(logoUrl, width, height, 0))
            .into(posterTarget)

        // The poster color goes to the overview presenter, to an already bound overview
        // background, to every MediaItemDetail card, and to the playback controls as brand color.
        // The controls' first item is then refreshed.
        overviewRowPresenter.backgroundColor = posterColor
        overviewRowPresenter.hasBackground = true
        overviewRowPresenter.viewHolder?.let {
            it.overviewView.findViewById<View>(R.id.details_background_holder)!!
                .setBackgroundColor(overviewRowPresenter.backgroundColor)
        }
        UtcDates.i0(rowsAdapter) { item ->
            if (item is MediaItemDetail) {
                item.backgroundColor = posterColor
            }
        }

        val controlsRowPresenter = glue.playbackRowPresenter as? CustomPlaybackControlsRowPresenter
        if (controlsRowPresenter != null) {
            controlsRowPresenter.brandColor = posterColor
            controlsRowPresenter.hasBrandColor = true
            val controlsAdapter = videoFragment.adapter
            (controlsAdapter as? ArrayObjectAdapter)?.notifyArrayItemRangeChanged(0, 1)
        }
    }

    /**
     * The poster color once bindDetailsOverviewRow has run, otherwise the base card color.
     */
    private fun getBackgroundColor(): Int =
        if (overviewRowPresenter.hasBackground)
            overviewRowPresenter.backgroundColor
        else
            UtcDates.r0(requireContext(), R.color.base_card_background)

    /**
     * UtcDates.m yields a color from the string, with defaultColor as its fallback. For example,
     * white has luminance 1.0 and is replaced, while black has 0.0 and is kept.
     */
    private fun getPosterColor(color: String?): Int {
        val defaultColor = UtcDates.r0(requireContext(), R.color.default_card_presenter_background)
        val result = UtcDates.m(color, defaultColor)
        // Too light poster colors fall back to the default one
        return if (ColorUtils.calculateLuminance(result) < 0.45) result else defaultColor
    }

    /**
     * Only the first call creates and binds the row, loading the poster and applying the color.
     * Later calls swap the item but keep the first poster and color.
     */
    private fun addDetailsRow(item: Any, mediaItemFullInfo: MediaItemFullInfo) {
        val row = detailsOverviewRow
        if (row == null) {
            detailsOverviewRow = DetailsOverviewRow(item)
            bindDetailsOverviewRow(mediaItemFullInfo.logo, getPosterColor(mediaItemFullInfo.posterBgColor))
        } else {
            row.item = item
        }
    }

    /**
     * The actions are cleared, for the presenter to refill through addAction, and row 0 is
     * redrawn.
     */
    private fun updateDetailsRows(mediaItemData: MediaItemData) {
        actionsAdapter.clear()
        rowsAdapter.notifyArrayItemRangeChanged(0, 1)

        val fullInfo = mediaItemData.mediaItemFullInfo
        // Every row from index 2 onward, and an earlier details row at index 1, is dropped and
        // rebuilt below. Index 0 (overview) and index 1 (seasons, when present) are kept.
        rowsAdapter.removeItems(2, rowsAdapter.size() - 1)
        // removeItems clamps its count to the items that exist. With 6 rows, a count of 5 becomes
        // 4 and removes indices 2 to 5; with a single row nothing is removed.
        if (rowsAdapter.size() > 1 && rowsAdapter.get(1) is MediaItemDetailRow) {
            rowsAdapter.removeItems(1, 1)
        }
        // The details row is built only when there are genres; without genres, year, countries and
        // persons are not shown either.
        if (fullInfo.genres.isNotEmpty()) {
            val detailsAdapter = ArrayObjectAdapter(cardPresenterSelector)
            val backgroundColor = getBackgroundColor()
            for (genre in fullInfo.genres) {
                detailsAdapter.add(MediaItemDetail(genre.name, GenreFilterDataItem(genre), backgroundColor))
            }
            if (!fullInfo.year.isBlank()) {
                // The year filter covers its decade: "1987" gives 1980 to 1989, and a non-numeric
                // year becomes 0, giving 0 to 9.
                val year = fullInfo.year.toIntOrNull() ?: 0
                val decadeStart = year - year % 10
                detailsAdapter.add(
                    MediaItemDetail(fullInfo.year, YearFilterDataItem(decadeStart, decadeStart + 9), backgroundColor)
                )
            }
            for (country in fullInfo.countries) {
                detailsAdapter.add(MediaItemDetail(country, StringFilterDataItem(country), backgroundColor))
            }
            for (person in fullInfo.persons) {
                // Directors get the director format around their name; other people appear by name
                // only and carry the person object, not a filter.
                val title = if (person.type == PersonType.DIRECTOR) {
                    requireContext().getString(R.string.director_tag_format, person.name())
                } else {
                    person.name()
                }
                detailsAdapter.add(MediaItemDetail(title, null, backgroundColor, person))
            }
            // Appended after the seasons and episodes rows, before the media view rows.
            rowsAdapter.add(MediaItemDetailRow(detailsAdapter))
        }

        val mediaView = mediaItemData.mediaView
        UtcDates.I1(rowsAdapter)
        // Requires the media data to carry a media view; a null one throws here. A new MediaItem
        // card presenter is registered on each call.
        val rowsCreator = MediaViewRowsCreator(mediaView!!, cardPresenterSelector)
        cardWithRatingPresenterSelector.addClassPresenter(
            MediaItem::class.java,
            MediaItemCardPresenter(requireContext()) { Extras(ratingImdb = it.ratings.imdb.toString()) }
        )
        rowsCreator.registerPresenterSelector(MediaBlockType.TABS, cardWithRatingPresenterSelector)
        rowsCreator.addRows(rowsAdapter)

        // The logo view is created once at the top end of the root view. A missing logo clears the
        // image to transparent before the view is passed to UtcDates.x1.
        val copyrightHolderLogo = mediaItemData.mediaItemFullInfo.copyrightHolderLogo2
        if (previewLogoView == null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelOffset(R.dimen.copyright_icon_player_height)
            )
            params.gravity = Gravity.TOP or Gravity.END
            params.topMargin = resources.getDimensionPixelOffset(R.dimen.copyright_icon_player_margin_top)
            params.marginEnd = resources.getDimensionPixelOffset(R.dimen.copyright_icon_player_margin_end)
            val logoView = ImageView(context)
            logoView.layoutParams = params
            logoView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            (view as ViewGroup).addView(logoView)
            previewLogoView = logoView
        }
        previewLogoView?.let { logoView ->
            if (copyrightHolderLogo != null) {
                UtcDates.u1(logoView, copyrightHolderLogo, 0, 0, arrayOf(), false, false, false, null, 246)
                UtcDates.C1(logoView)
            } else {
                logoView.setImageResource(android.R.color.transparent)
                UtcDates.x1(logoView)
            }
        }

        // The age level view is built once with its background, padding and white centered text.
        // Its text is set on every call.
        val ageLevel = mediaItemData.mediaItemFullInfo.ageLevel.name
        if (ageLevelView == null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.TOP or Gravity.END
            params.topMargin = resources.getDimensionPixelOffset(R.dimen.age_level__player_margin_top)
            params.marginEnd = resources.getDimensionPixelOffset(R.dimen.age_level_player_margin_end)
            val textView = TextView(context)
            textView.background = textView.context.getDrawable(R.drawable.age_rating_background)
            textView.gravity = Gravity.CENTER
            textView.setTextColor(UtcDates.r0(textView.context, R.color.white))
            textView.setPadding(
                textView.resources.getDimensionPixelSize(R.dimen.age_level_player_paddingStart),
                textView.resources.getDimensionPixelSize(R.dimen.age_level_player_paddingTop),
                textView.resources.getDimensionPixelSize(R.dimen.age_level_player_paddingEnd),
                textView.resources.getDimensionPixelSize(R.dimen.age_level_player_paddingBottom)
            )
            textView.textSize = textView.resources.getDimensionPixelOffset(R.dimen.age_level_player_textSize).toFloat()
            textView.layoutParams = params
            ageLevelView = textView
            (view as ViewGroup).addView(ageLevelView)
        }
        ageLevelView?.text = ageLevel
        // The age level is hidden after 10 seconds
        visibilityTimer?.dispose()
        // Each call restarts the 10-second timer, so the age level stays for 10 seconds after the
        // latest update.
        visibilityTimer = Observable.timer(10L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ageLevelView?.let { UtcDates.x1(it) } }
    }

    /**
     * The preview image shows first, so something is visible until the player reports ready.
     * Without an asset the method stops there.
     */
    private fun playTrailer() {
        showPreviewImage()
        val mediaAsset = this.mediaAsset ?: return
        val fullInfo = presenter.mediaDataHolder.mediaItemFullInfo
        // Falls back to an empty name and id -1 when the full info is not loaded yet.
        val title = getString(R.string.media_session_trailer, fullInfo?.name ?: "")
        val metaData = MediaMetaData(
            fullInfo?.id ?: -1,
            mediaAsset,
            title,
            fullInfo?.originalName,
            fullInfo?.logo
        )
        glue.prepareIfNeededAndPlay(metaData)
        if (!MainActivity.soundOn) {
            glue.setVolume(0f)
        }
        // Stays visible until onPlayerStateChanged reaches STATE_READY.
        progressBar.show()
        // The intent flag opens the trailer in fullscreen with focus on the video, then it is
        // cleared so later replays stay in the normal layout.
        if (UtcDates.o0(requireActivity(), "EXTRA_OPEN_PLAYER_FULLSCREEN", false)) {
            enterFullscreen()
            view?.findViewById<View>(R.id.video_surface_container)?.requestFocus()
            requireActivity().intent.putExtra("EXTRA_OPEN_PLAYER_FULLSCREEN", false)
        }
    }

    /**
     * Clears the sale screen flag, slides the video to the offset from UtcDates.Y(-75) over 200
     * ms, brings the rows back, and shows the poster.
     */
    private fun exitFullscreen() {
        isSaleScreenOpened = false
        val y = UtcDates.Y(-75).toFloat()
        videoFragment.view?.animate()?.y(y)?.setDuration(200L)?.start()
        rowsSupportFragment.verticalGridView.animateIn()
        view?.findViewById<ImageView>(com.tordaria.zabava.tv.R.id.details_overview_image)?.visibility =
            View.VISIBLE

        // Undoes the full volume set by enterFullscreen when sound is off.
        if (!MainActivity.soundOn) {
            glue.setVolume(0f)
        }

        videoFragment.hideControlsOverlay(false)

        glue.isPlaying
        // Player analytics are paused and their status timer stopped whenever the screen leaves
        // fullscreen.
        mediaPlayerAnalyticsHelper.onPause()
        mediaPlayerAnalyticsHelper.stopStatusTimer()

        isFullscreen = false
        statusLabelView?.let { UtcDates.C1(it) }
    }

    /**
     * Like enterFullscreenIfNeeded, the mode stays as it is while the preview image is visible.
     */
    private fun exitFullscreenIfNeeded() {
        if (!videoFragment.isPreviewImageVisible()) {
            exitFullscreen()
        }
    }

    /**
     * Runs its body only while the glue has no host: the host is set, the player view gets the
     * current background color, and the video fragment's grid is hidden.
     */
    private fun ensureGlueHost() {
        if (glue.host == null) {
            glue.host = VideoSupportFragmentGlueHost(
                backgroundController.findOrCreateVideoSupportFragment() as VideoSupportFragment
            )
            glue.playerView?.setBackgroundColor(getBackgroundColor())
            videoFragment.hideVerticalGridView()
        }
    }

    /**
     * A header-less ListRow with its own class, so the selector gives it detailsRowPresenter and
     * updateDetailsRows can recognise it at index 1.
     */
    class MediaItemDetailRow(adapter: ObjectAdapter) : ListRow(null, adapter)

    companion object {
        @JvmField
        var hdButtonClicked = true

        @JvmField
        var isZeroOption = false

        private const val IS_IN_FULLSCREEN_MODE = "IS_IN_FULLSCREEN_MODE"
        /**
         * Row ids let showSeasons and showEpisodes find and replace their own rows. The action id
         * locates the favorite action in the actions adapter.
         */
        private const val SEASONS_ROW_ID = 200L
        private const val EPISODES_ROW_ID = 100L
        private const val FAVORITE_ACTION_ID = 3L
    }

    /**
     * The details background is owned by backgroundController, which releases it itself.
     */
    override fun releaseDetailsBackground() {}
}
