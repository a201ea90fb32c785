/*
 * Hosts a single leanback list row, built by CustomListRowPresenter, inside a BrowseFrameLayout,
 * and sends screen analytics the same way as the base fragment. onViewCreated creates the row view
 * holder in row_container and marks it expanded and selected with select level 1. It then calls
 * bindRow, which binds adapter once both the holder and the adapter exist. Focus listeners drive
 * RowViewHolderExtra, which animates the presenter's select level. Moving focus down out of the
 * grid pins the focused item through keepFocusedItem and keptItemPosition and animates the level
 * toward 0. Reaching 1 again releases the pin. The item listeners are copied only in
 * onViewCreated.
 */
package com.tordaria.zabava.ui.common.moxy

import android.animation.TimeAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import moxy.MvpAppCompatFragment
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R
import timber.log.Timber

/**
 * A fragment for displaying a horizontal row of objects.
 * Row animations are driven through the CustomListRowPresenter.
 */

abstract class MvpHorizontalRowFragment : MvpAppCompatFragment(), AnalyticView {

    /**
     * This must be assigned before sendAnalytic or trackBackPress runs, or lateinit access throws.
     */
    lateinit var analyticManager: AnalyticManager

    private var screenAnalyticData: ScreenAnalytic.Data? = null
    private var isAnalyticSent: Boolean = false

    var rowPresenter: CustomListRowPresenter

    protected var rowViewHolder: ListRowPresenter.ViewHolder? = null
    var adapter: ArrayObjectAdapter? = null

    var itemSelectedListener: OnItemViewSelectedListener? = null
    var itemClickedListener: OnItemViewClickedListener? = null

    /**
     * -1 means bindRow leaves the grid's selection alone.
     */
    var selectedPosition: Int = -1

    var rowExtra: RowViewHolderExtra? = null

    private var focusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null

    private var interpolator: Interpolator = DecelerateInterpolator(2f)

    /**
     * Zero until onCreate reads the leanback row animation duration.
     */
    private var animDuration = 0

    init {
        rowPresenter =
            CustomListRowPresenter()
    }

    /**
     * Moves the select level of rowViewHolder between 0f and 1f over duration ms, optionally
     * through the interpolator.
     */
    inner class RowViewHolderExtra(private val rowPresenter: CustomListRowPresenter,
                                   private val rowViewHolder: ListRowPresenter.ViewHolder?)
        : TimeAnimator.TimeListener {

        var interpolator: Interpolator? = null
        /**
         * Copied from animDuration when each animation starts. With 0, the first update jumps
         * straight to the end value.
         */
        var duration: Int = 0
        var startValue: Float = 0f
        /**
         * endValue minus startValue. For example, a level of 0.25 moving to 1f gives a delta of
         * 0.75.
         */
        var valueDelta: Float = 0f

        val animator: TimeAnimator = TimeAnimator()

        init {
            animator.setTimeListener(this)
        }

        fun animateTo(selected: Boolean, immediate: Boolean) {
            // Any running animation is ended first, so two animations never run on the level at
            // the same time.
            animator.end()
            val endValue = if (selected) 1.0f else 0.0f

            if (immediate) {
                rowPresenter.setSelectLevel(rowViewHolder, endValue)
            } else if (rowPresenter.getSelectLevel(rowViewHolder) != endValue) {
                duration = animDuration
                interpolator = this@MvpHorizontalRowFragment.interpolator
                startValue = rowPresenter.getSelectLevel(rowViewHolder)
                valueDelta = endValue - startValue
                animator.start()
            }
        }

        override fun onTimeUpdate(animation: TimeAnimator, totalTime: Long,
                                  deltaTime: Long) {
            if (animator.isRunning) {
                val fraction = when {
                    // Fraction is elapsed time over duration, clamped at 1. With duration 300 and
                    // totalTime 150, the fraction is 0.5. DecelerateInterpolator(2f) maps that to
                    // 1-(1-0.5)^4 = 0.9375, so a start of 0.25 with delta 0.75 gives a level of
                    // 0.953125.
                    totalTime >= duration -> {
                        animator.end()
                        1.0f
                    }
                    else -> (totalTime.toDouble() / duration).toFloat()
                }

                val value = if (interpolator != null) {
                    valueDelta * interpolator!!.getInterpolation(
                            fraction) + startValue
                } else {
                    valueDelta * fraction + startValue
                }

                rowPresenter.setSelectLevel(rowViewHolder, value)
                // On reaching 1f after an actual change, this undoes the keepFocusedItem and keptItemPosition
                // set when focus moved down.
                if (value == 1f && startValue != value) {
                    rowPresenter.keepFocusedItem = false
                    rowPresenter.keptItemPosition = -1
                }
            }
        }
    }

    fun deselectRow() {
        // The row's select level is animated toward 1f.
        rowExtra?.animateTo(true, false)
    }

    fun bindRow() {
        // Before the view exists or an adapter is set, nothing is bound. Calling this again later
        // binds the row.
        if (rowViewHolder == null || adapter == null) {
            return
        }
        rowPresenter.onBindViewHolder(rowViewHolder,
                ListRow(adapter))

        // The grid's selection is restored only when a position has been set.
        if (selectedPosition != -1) {
            rowViewHolder?.gridView?.setSelectedPosition(selectedPosition)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenAnalyticData = savedInstanceState?.getSerializable(ARG_SCREEN_ANALYTIC) as? ScreenAnalytic.Data
        animDuration = resources.getInteger(R.integer.lb_browse_rows_anim_duration)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: BrowseFrameLayout = inflater.inflate(
                R.layout.horizontal_row_fragment, container, false) as BrowseFrameLayout

        // Focus search inside the grid has two outcomes. Moving down, the grid child that contains
        // the focused view is found. If the parent can find a next focus, that item is pinned and
        // the level animates toward 0. Any other direction inside the grid animates toward 1.
        // FOCUS_UP does so from anywhere.
        view.setOnFocusSearchListener(object : BrowseFrameLayout.OnFocusSearchListener {
            override fun onFocusSearch(focused: View?, direction: Int): View? {
                Timber.d("onFocusSearch focused $focused, direction $direction")

                val hGridView = rowViewHolder?.gridView

                hGridView?.let { grid ->
                    if (focused != null && UtcDates.g1(focused, grid)) {
                        if (direction == View.FOCUS_DOWN) {
                            var position = -1
                            val childCount = grid.childCount
                            for (i in 0 until childCount) {
                                val child = grid.getChildAt(i)
                                if (UtcDates.g1(focused, child)) {
                                    position = grid.getChildAdapterPosition(child)
                                    break
                                }
                            }

                            // The next focus is searched from the parent of the BrowseFrameLayout,
                            // so the row is pinned only when focus can actually leave it.
                            val nextFocus = view.parent.focusSearch(focused, direction)
                            if (position != -1 && nextFocus != null) {
                                rowPresenter.keepFocusedItem = true
                                rowPresenter.keptItemPosition = position
                                rowExtra?.animateTo(false, false)
                            }
                        } else {
                            deselectRow()
                        }
                    }
                }

                if (direction == View.FOCUS_UP) {
                    deselectRow()
                }
                // Returning null informs that BrowseFrameLayout should fall back to default algorithm
                return null
            }
        })

        // deselect the row when focus enters its grid
        focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
            val grid = rowViewHolder?.gridView
            // When newFocus passes the g1 check against the grid, an animation toward 1f starts
            // and the level is also set to 1f at once.
            if (grid != null && UtcDates.g1(newFocus, grid)) {
                deselectRow()
                rowPresenter.setSelectLevel(rowViewHolder, 1f)
            }
        }
        // This listener is registered on the tree observer, and onDestroyView removes it.
        view.viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)

        // The seasons layout is inflated into the root view. onViewCreated requires a
        // row_container in the resulting hierarchy.
        inflater.inflate(R.layout.seasons_fragment, view)
        return view
    }

    override fun onDestroyView() {
        // The listener is removed while the view still exists, then the reference is dropped.
        view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(focusChangeListener)
        focusChangeListener = null
        // With no holder, bindRow returns early until onViewCreated builds a new one.
        rowViewHolder = null
        super.onDestroyView()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(ARG_SCREEN_ANALYTIC, screenAnalyticData)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // After a stop, a back press may send the screen event again.
        isAnalyticSent = false
        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // clipChildren and clipToPadding are turned off, so the row's children can draw outside
        // the container's bounds.
        view.findViewById<ViewGroup>(R.id.row_container)?.let { container ->
            container.clipChildren = false
            container.clipToPadding = false
            val holder = rowPresenter.onCreateViewHolder(container)
            container.addView(holder.view)

            // The presenter's row view holder is stored, and bindRow and the focus listeners use
            // it.
            rowViewHolder = rowPresenter.getRowViewHolder(holder) as ListRowPresenter.ViewHolder
            // The listeners are copied from the fields here, so later changes to those fields
            // don't reach this holder.
            rowViewHolder?.onItemViewSelectedListener = itemSelectedListener
            rowViewHolder?.onItemViewClickedListener = itemClickedListener
            // A new animator helper is created for each view, tied to this holder.
            rowExtra = RowViewHolderExtra(rowPresenter, rowViewHolder)

            // The row starts fully selected, expanded and marked selected.
            rowPresenter.setSelectLevel(rowViewHolder, 1f)
            rowPresenter.setRowViewExpanded(rowViewHolder, true)
            rowPresenter.setRowViewSelected(rowViewHolder, true)

            val holderObject = rowPresenter.getRowViewHolder(rowViewHolder) as ListRowPresenter.ViewHolder
            val p = holderObject.bridgeAdapter
            CustomListRowPresenter.wrapFocusHighlight(p, this.rowPresenter)

            // The row is bound last, once the holder and listeners are in place. It binds only if
            // adapter was already set.
            bindRow()
        } ?: throw NullPointerException("Layout must contain a FrameLayout with id=row_container!")
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        screenAnalyticData = analyticData
        // The data is kept so trackBackPress and onSaveInstanceState can reuse it.
        analyticManager.sendScreenEvent(analyticData)
        // back press won't send it again until the fragment stops
        isAnalyticSent = true
    }

    override fun trackBackPress() {
        // Resends the stored data only when nothing was sent since the last onStop.
        if (!isAnalyticSent) {
            screenAnalyticData?.let { analyticManager.sendScreenEvent(it) }
        }

    }

    private companion object {
        /**
         * This uses the same key string as BaseMvpAppCompatFragment.
         */
        private const val ARG_SCREEN_ANALYTIC = "screen_analytic_key"
    }

}
