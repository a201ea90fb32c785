/*
 * Hosts a header view above a leanback vertical grid and slides both vertically as focus moves
 * between them. A subclass supplies the header presenter, view lookup and a teardown hook.
 * setGridPresenter must be called before onViewCreated, which builds the grid view holder, applies
 * stored padding and gravity, then binds the adapter. Listeners and padding may be set at any
 * time: they are kept in fields and pushed to the presenter or grid once it exists. onCreateView
 * attaches the focus listener to the inflated root and adds the header view.
 */
package com.tordaria.zabava.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridPresenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.mediaview.widget.MediaItemCardView
import ru.rt.video.vod.tv.R
import timber.log.Timber

abstract class VerticalGridFragmentWithHeader : Fragment() {

    /**
     * Setting this also forwards the listener to the presenter if one is already set; otherwise
     * setGridPresenter copies it later.
     */
    var onItemViewSelectedListener: OnItemViewSelectedListener? = null
        set(value) {
            field = value
            gridPresenter?.onItemViewSelectedListener = value
        }
    /**
     * Forwarded the same way, but setGridPresenter copies this one only when it is non-null.
     */
    var onItemViewClickedListener: OnItemViewClickedListener? = null
        set(value) {
            field = value
            gridPresenter?.onItemViewClickedListener = value
        }
    var gridViewHolder: VerticalGridPresenter.ViewHolder? = null
    private var gridPresenter: VerticalGridPresenter? = null
    var adapter: ArrayObjectAdapter? = null
    /**
     * Assigned in onCreateView; the focus listener reads it, so a focus callback before view
     * creation would throw UninitializedPropertyAccessException.
     */
    lateinit var headerView: View

    /**
     * -1 means there is no position to restore when binding.
     */
    private var selectedPosition = -1
    /**
     * Integer.MIN_VALUE marks padding as never set; onViewCreated checks only paddingLeft for it.
     */
    private var paddingLeft = Integer.MIN_VALUE
    private var paddingTop = Integer.MIN_VALUE
    private var paddingRight = Integer.MIN_VALUE
    private var paddingBottom = Integer.MIN_VALUE
    private var gravity = Gravity.START

    protected abstract fun getHeaderPresenter(): Presenter

    abstract fun findChildViewById(id: Int): View

    abstract fun onDestroyGridView()

    fun hideGridLoadProgress() {
        // The cast throws if the subclass returns a view that is not a ProgressBar.
        val progressBar = findChildViewById(TvR.id.gridLoadProgress) as ProgressBar
        UtcDates.x1(progressBar)
    }

    fun setGridPresenter(gridPresenter: VerticalGridPresenter) {
        this.gridPresenter = gridPresenter
        gridPresenter.onItemViewSelectedListener = onItemViewSelectedListener
        if (onItemViewClickedListener != null) {
            gridPresenter.onItemViewClickedListener = onItemViewClickedListener
        }
    }

    fun setGridPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
        // Before onViewCreated or after onDestroyView the holder is null, so the values are only
        // stored and onViewCreated applies them.
        val vh = gridViewHolder
        if (vh != null && vh.gridView != null) {
            vh.gridView!!.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    fun bindGridAdapter() {
        // Does nothing until the grid holder exists; onViewCreated calls this again after creating
        // it. gridPresenter must already be set.
        if (gridViewHolder != null) {
            gridPresenter!!.onBindViewHolder(gridViewHolder!!, adapter)
            if (selectedPosition != -1) {
                gridViewHolder?.gridView?.setSelectedPosition(selectedPosition)
            }
        }
    }

    fun showGridLoadProgress() {
        val progressBar = findChildViewById(TvR.id.gridLoadProgress) as ProgressBar
        UtcDates.C1(progressBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v = inflater.inflate(
            R.layout.vertical_grid_fragment_with_header,
            container,
            false
        ) as BrowseLinearLayout
        v.focusListener = focusSwitchedListener
        val headerPresenter = getHeaderPresenter()
        // The holder is created with header_container as parent, but its view is added to the
        // container by hand below.
        val vh: Presenter.ViewHolder =
            headerPresenter.onCreateViewHolder(v.findViewById<ViewGroup>(R.id.header_container))
        headerView = vh.view
        val headerContainer: ViewGroup = v.findViewById(R.id.header_container)!!
        headerContainer.addView(headerView)
        return v
    }

    override fun onDestroyView() {
        // Cleared first, so setGridPadding and bindGridAdapter stop touching the old grid; the
        // subclass hook runs after the framework teardown.
        gridViewHolder = null
        super.onDestroyView()
        onDestroyGridView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val gridContainer = view.findViewById<View>(R.id.grid_container)!! as ViewGroup
        // The container's height and width come from the y and x of what UtcDates.w0 returns for
        // this fragment.
        gridContainer.layoutParams.height = UtcDates.w0(this).y
        gridContainer.layoutParams.width = UtcDates.w0(this).x
        // Lets children draw outside the container's bounds and padding.
        gridContainer.clipChildren = false
        gridContainer.clipToPadding = false
        // Throws NullPointerException unless setGridPresenter was called first.
        val gridViewHolder = gridPresenter!!.onCreateViewHolder(gridContainer)
        gridContainer.addView(gridViewHolder.view)
        val createdGridView = gridViewHolder.gridView
        if (createdGridView != null) {
            val layoutParams = createdGridView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            createdGridView.layoutParams = layoutParams
        }
        this.gridViewHolder = gridViewHolder
        // Reapplies padding stored before the grid existed; setGridPadding always sets all four
        // values together, so one sentinel check covers them.
        if (paddingLeft != Integer.MIN_VALUE) {
            setGridPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
        val gravity = gravity
        val gridView = this.gridViewHolder?.gridView
        if (gridView != null) {
            val layoutParams = gridView.layoutParams
            (layoutParams as FrameLayout.LayoutParams).gravity = gravity
            gridView.layoutParams = layoutParams
        }
        bindGridAdapter()
    }

    // Slides the header and the grid depending on whether focus is inside the header.
    private val focusSwitchedListener: BrowseLinearLayout.OnFocusedViewChangedListener =
        object : BrowseLinearLayout.OnFocusedViewChangedListener {
            // lastOffset holds the previous animation's target and currentOffset the newly chosen
            // one, both as header y values.
            var lastOffset = 0
            var currentOffset = 0

            override fun onFocusedViewChanged(previousFocusedView: View?, currentFocusedView: View?) {
                if (currentFocusedView == null) return
                Timber.d("previousFocusedView = $previousFocusedView, currentFocusedView = $currentFocusedView")

                // Three transitions are tested through UtcDates.g1 against headerView; if g1 is
                // false for both views, currentOffset keeps its old value, equals lastOffset, and
                // nothing animates.
                if (UtcDates.g1(previousFocusedView, headerView)
                    && UtcDates.g1(currentFocusedView, headerView)
                ) {
                    // Example: with a header measuredHeight of 300, a MediaItemCardView gives -150
                    // and any other view gives 0.
                    currentOffset = when (currentFocusedView) {
                        is MediaItemCardView -> {
                            -headerView.measuredHeight / 2
                        }
                        else -> 0
                    }
                } else if (UtcDates.g1(previousFocusedView, headerView)
                    && !UtcDates.g1(currentFocusedView, headerView)
                ) {
                    // Shifts the header up by its full height, e.g. -300.
                    currentOffset = -headerView.measuredHeight
                } else if (!UtcDates.g1(previousFocusedView, headerView)
                    && UtcDates.g1(currentFocusedView, headerView)
                ) {
                    currentOffset = when (currentFocusedView) {
                        is MediaItemCardView -> {
                            -headerView.measuredHeight / 2
                        }
                        else -> 0
                    }
                }
                if (lastOffset != currentOffset) {
                    // Captured once per animation; the grid is kept this far below the header, so
                    // an offset of -300 with height 300 puts the grid at y 0.
                    val headerHeight = headerView.measuredHeight
                    val anim = ValueAnimator.ofInt(lastOffset, currentOffset)
                    anim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(animation: ValueAnimator) {
                            val y = (animation?.animatedValue as Int).toFloat()
                            UtcDates.L1(headerView).y = y
                            gridViewHolder?.gridView?.let { UtcDates.L1(it).y = y + headerHeight }
                        }
                    })
                    anim.duration = 200
                    anim.start()
                    // Records the target at once, so a later change animates from this target, not
                    // from the current animated value.
                    lastOffset = currentOffset
                }
            }
        }
}
