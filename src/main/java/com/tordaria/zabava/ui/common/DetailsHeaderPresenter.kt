/*
 * Base presenter for a details header row inflated from layoutResId. Subclasses supply the action
 * grid through getGridView. bindActions wraps the given action adapter in the inner bridge
 * adapter, which wires clicks to actionClickedListener, then attaches it to the grid and focuses
 * it. Binding and unbinding the row item itself do nothing.
 */
package com.tordaria.zabava.ui.common

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.leanback.widget.Action
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.ui.service.details.widget.UiKitButtonActionPresenter
import ru.rt.video.vod.tv.R

/**
 * Holds the row from the most recent onCreateViewHolder. layoutView and bindActions throw if they
 * are called before it.
 */
abstract class DetailsHeaderPresenter(
    private val actionClickedListener: OnActionClickedListener?,
    @LayoutRes private val layoutResId: Int
) : Presenter() {

    private lateinit var rowViewHolder: ViewHolder
    /**
     * A single instance for the presenter's lifetime; each bindActions call only swaps the adapter
     * it wraps.
     */
    private var actionsAdapter: ActionsItemBridgeAdapter = ActionsItemBridgeAdapter()

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        rowViewHolder = ViewHolder(UtcDates.a1(parent, layoutResId, null, false, 6))
        return rowViewHolder
    }

    override fun onBindViewHolder(viewHolder_: ViewHolder?, item: Any?) {

    }

    override fun onUnbindViewHolder(viewHolder_: ViewHolder?) {

    }

    abstract fun getGridView(viewHolder: ViewHolder): HorizontalGridView

    val layoutView: View
        get() = rowViewHolder.view

    fun bindActions(adapter: ObjectAdapter) {
        val gridView = getGridView(rowViewHolder)

        gridView.setHasOverlappingRendering(false)
        // The root view is used only to reach resources; the same fade length is applied to both
        // edges.
        val context = gridView.rootView
        val fadeLength = context.resources.getDimensionPixelSize(R.dimen.lb_details_overview_actions_fade_size)
        gridView.fadingRightEdgeLength = fadeLength
        gridView.fadingLeftEdgeLength = fadeLength

        actionsAdapter.setAdapter(adapter)
        gridView.adapter = actionsAdapter

        // Asks the adapter which presenter it would use for a CustomAction; the scaling selection
        // listener is installed only for UiKitButtonActionPresenter.
        val action = adapter.getPresenter(CustomAction())
        if (action is UiKitButtonActionPresenter) {
            gridView.setOnChildViewHolderSelectedListener(DetailsActionsSelectedListener(gridView))
        }
        gridView.visibility = View.VISIBLE
        // The grid is shown before it is focused.
        gridView.requestFocus()
    }

    inner class ActionsItemBridgeAdapter : ItemBridgeAdapter() {
        override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
            if (actionClickedListener != null) {
                // The bound item is cast to Action when clicked, so a non-Action item in the
                // adapter throws at that point.
                viewHolder.presenter.setOnClickListener(viewHolder.viewHolder) { actionClickedListener.onActionClicked(viewHolder.item as Action) }
            }
        }

        override fun onUnbind(viewHolder: ItemBridgeAdapter.ViewHolder) {
            if (actionClickedListener != null) {
                // Clears the click listener so a recycled action view does not keep a handler from
                // its previous item.
                viewHolder.presenter.setOnClickListener(viewHolder.viewHolder, null)
            }
        }
    }
}
