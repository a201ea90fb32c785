/*
 * Presents an EPG details panel: one inflated view holding a horizontal actions row and an
 * embedded preview player fragment. onCreateViewHolder has to run first, since it caches the view
 * holder, wires actionsAdapter into the grid through ActionsItemBridgeAdapter and commits a
 * TvPreviewPlayerFragment; every other method then works on those cached objects. Callers replace
 * the actions with setActions, and a click on an action is cast to ChannelEpgAction and passed to
 * actionCallback. playEpg, showPlayerHider and the show/hide methods switch overlay views and
 * drive the preview, with ageLimit deciding whether a programme counts as age-limited.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.DetailsActionsSelectedListener
import com.tordaria.zabava.ui.epg.tvguide.view.ChannelEpgAction
import com.tordaria.zabava.ui.epg.tvguide.view.TvPreviewPlayerFragment
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.vod.tv.R as VodR

class EpgDetailsViewPresenter(
    internal val actionsAdapter: ArrayObjectAdapter,
    private val fragmentManager: FragmentManager?,
    private val previewSize: Int,
    private val actionCallback: (ChannelEpgAction) -> Unit
) : Presenter() {

    /**
     * Assigned in onCreateViewHolder; any playback call made before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit private var previewFragment: TvPreviewPlayerFragment
    private val actionsBridgeAdapter = ActionsItemBridgeAdapter()
    /**
     * Replaced on each onCreateViewHolder, so all show/hide methods act on the most recently
     * created view.
     */
    lateinit internal var viewHolder: Presenter.ViewHolder
    /**
     * Highest allowed age; with the default 0, any programme with a positive age rating counts as
     * limited in playEpg.
     */
    var ageLimit: Int = 0

    lateinit var actionsSelectedListener: DetailsActionsSelectedListener
        private set

    fun pausePreview() {
        this.previewFragment.pausePlayback()
    }

    fun hideArchiveNotAvailable() {
        // Only alpha is faded, with the default duration; the container's visibility stays as it
        // was.
        this.viewHolder.view.findViewById<View>(R.id.epgArchiveNotAvailableContainer)!!.animate()
            .alpha(0.0f)
    }

    /**
     * Reverses the 300 ms fade-in from showLockedChannel; the view stays in the layout, just
     * transparent.
     */
    fun hideLockedChannel() {
        this.viewHolder.view.findViewById<View>(R.id.lockedChannelContainer)!!.animate().alpha(0.0f)
    }

    fun hideLiveDemoExplanation() {
        // 8 is View.GONE, so the explanation also gives up its layout space.
        this.viewHolder.view.findViewById<TextView>(R.id.channelLiveDemoExplanation)!!.visibility =
                8
    }

    fun playEpg(
        channel: Channel,
        epg: Epg,
        epgGenre: EpgGenre?,
        playerPlayingCallback: () -> Unit
    ) {
        this.hideLiveDemoExplanation()
        // 0 is View.VISIBLE: the background image and player hider are shown before the preview
        // starts.
        this.viewHolder.view.findViewById<ImageView>(R.id.epgBackgroundImage)!!.visibility = 0
        this.viewHolder.view.findViewById<View>(R.id.tvPlayerHider)!!.visibility = 0
        // Current playback is paused only when the requested channel and epg differ from what the
        // glue holds; the same media keeps playing.
        if (!this.previewFragment.playerGlue.isSameMedia(
                this.previewFragment.playerGlue.channel,
                channel,
                this.previewFragment.playerGlue.epg,
                epg
            )
        ) {
            this.previewFragment.playerGlue.pause()
        }
        // Strictly greater: with ageLimit 12, a 16+ programme is limited but a 12+ one is not.
        val isAgeLimited = epg.ageLevel.age > this.ageLimit
        // When MainActivity.noPreview is set, takeIf yields null and the elvis gives 8 (GONE);
        // otherwise the bar is GONE for age-limited programmes and VISIBLE (0) for others.
        this.viewHolder.view.findViewById<ProgressBar>(R.id.progressBar)!!.visibility =
                (if (isAgeLimited) 8 else 0).takeIf { !MainActivity.noPreview } ?: 8
        // The caller's callback is wrapped in a new lambda and handed to the fragment together
        // with the age flag.
        this.previewFragment.startPreview(channel, epg, epgGenre, isAgeLimited) { playerPlayingCallback() }
    }

    fun setActions(actions: List<Action>) {
        // Clearing before inserting at index 0 replaces the whole list in the given order; an
        // empty list leaves the row without actions.
        this.actionsAdapter.clear()
        this.actionsAdapter.addAll(0, actions)
    }

    /**
     * Takes a View visibility constant and applies it to all five text fields alike.
     */
    fun setDetailsVisibility(visibility: Int) {
        this.viewHolder.view.findViewById<TextView>(R.id.epgName)!!.visibility = visibility
        this.viewHolder.view.findViewById<TextView>(R.id.epgAge)!!.visibility = visibility
        this.viewHolder.view.findViewById<TextView>(R.id.epgDescription)!!.visibility = visibility
        this.viewHolder.view.findViewById<TextView>(R.id.epgGenre)!!.visibility = visibility
        this.viewHolder.view.findViewById<TextView>(R.id.epgTime)!!.visibility = visibility
    }

    /**
     * The item is ignored; content changes only through this presenter's own methods.
     */
    public override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
    }

    public override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = UtcDates.a1(parent, VodR.layout.epg_details_layout, null, false, 6)
        // The holder is cached so the methods above can reach its views outside bind calls.
        this.viewHolder = Presenter.ViewHolder(view)
        val actionsView = this.viewHolder.view.findViewById<HorizontalGridView>(R.id.epgActions)!!
        // Declaring no overlapping rendering lets alpha changes skip an offscreen buffer.
        actionsView.setHasOverlappingRendering(false)

        // The same leanback fade size is applied to both edges of the actions row.
        actionsView.rootView.resources.getDimensionPixelSize(VodR.dimen.lb_details_overview_actions_fade_size).let { size ->
            actionsView.setFadingRightEdgeLength(size)
            actionsView.setFadingLeftEdgeLength(size)
        }

        // The bridge wraps actionsAdapter, so setActions updates appear in the grid and clicks
        // reach actionCallback.
        this.actionsBridgeAdapter.setAdapter(this.actionsAdapter)
        actionsView.setAdapter(this.actionsBridgeAdapter)
        // GridLayoutManager.setFocusOutAllowed(true, false) is called through reflection
        actionsView.layoutManager?.let { layoutManager ->
            Class.forName("androidx.leanback.widget.GridLayoutManager")
                .getMethod("setFocusOutAllowed", Boolean::class.java, Boolean::class.java).run {
                    // the class is package-private, so its public method needs access granted
                    isAccessible = true
                    invoke(layoutManager, true, false)
                }
        }
        // No item animator, so the clear-and-add in setActions redraws without change animations.
        actionsView.setItemAnimator(null)
        this.actionsSelectedListener = DetailsActionsSelectedListener(actionsView).apply {
            setSelectionEnabled(false)
        }
        val previewLayout = this.viewHolder.view.findViewById<FrameLayout>(R.id.tvPlayerFragment)
        UtcDates.k2(previewLayout, this.previewSize)
        // A new fragment is made for each created view; the field points at the latest one.
        this.previewFragment = TvPreviewPlayerFragment()
        // fragmentManager must be non-null here, otherwise the !! throws.
        val transaction: FragmentTransaction = this.fragmentManager!!.beginTransaction()
        transaction.add(VodR.id.tvPlayerFragment, this.previewFragment)
        // commit() schedules the transaction, so the fragment is attached later rather than before
        // this method returns.
        transaction.commit()
        return this.viewHolder
    }

    public override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    public fun showLockedChannel(channelName: String, serviceName: String) {
        // Playback is paused before the locked-channel message is shown.
        this.previewFragment.pausePlayback()
        val container = this.viewHolder.view
        // Both texts come from format string resources filled with the given names.
        container.findViewById<TextView>(R.id.lockedChannelDescription)!!.text = container.context.getString(VodR.string.channel_available_in_tv_packet, channelName)
        container.findViewById<TextView>(R.id.lockedChannelServiceName)!!.text = container.context.getString(VodR.string.quotes_format, serviceName)
        // Fades in over 300 ms; hideLockedChannel fades it back to alpha 0.
        container.findViewById<View>(R.id.lockedChannelContainer)!!.animate().alpha(1.0f).setDuration(300L).start()
    }

    /**
     * Unlike playEpg, this hides the progress bar and only pauses, starting no new preview.
     */
    public fun showPlayerHider() {
        this.viewHolder.view.findViewById<ImageView>(R.id.epgBackgroundImage)!!.visibility = 0
        this.viewHolder.view.findViewById<View>(R.id.tvPlayerHider)!!.visibility = 0
        this.viewHolder.view.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = 8
        this.previewFragment.pausePlayback()
    }

    /**
     * Inner so the click handler can reach the outer presenter's actionCallback.
     */
    inner class ActionsItemBridgeAdapter : ItemBridgeAdapter() {
        public override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
            // The bound item is cast to ChannelEpgAction on click, so the adapter has to hold only
            // that type.
            viewHolder.presenter.setOnClickListener(viewHolder.viewHolder) {
                v ->  actionCallback(viewHolder.item as ChannelEpgAction)
            }
        }

        public override fun onUnbind(viewHolder: ItemBridgeAdapter.ViewHolder) {
            // Clearing the listener on unbind keeps a recycled view from firing the old item's
            // callback.
            viewHolder.presenter.setOnClickListener(viewHolder.viewHolder, null)
        }
    }

    companion object {
        // Cuts the description to the number of lines that fit into its measured height
        @JvmStatic
        public fun utils_limitDescriptionLines(presenter: EpgDetailsViewPresenter) {
            val description = presenter.viewHolder.view.findViewById<TextView>(R.id.epgDescription)!!
            // Example: height 200 px over line height 40 px gives 5; a 7-line text is cut to 5
            // lines, a 4-line one is left as is.
            val maxLines = description.measuredHeight / description.lineHeight
            // The limit is only lowered here; a shorter text leaves any earlier maxLines in place.
            if (description.lineCount > maxLines) {
                description.maxLines = maxLines
            }
        }
    }
}
