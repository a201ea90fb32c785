/*
 * A full-width details presenter with its own layout that adds logo spacing, an optional
 * background fill and control over action selection. createRowViewHolder caches the created holder
 * and builds a DetailsActionsSelectedListener over its actions row. On each state change,
 * onStateChanged re-lays out the frame and logo and turns action selection on only in state 1.
 * hasBackground must be set before a row holder is created, because it is read only there.
 */
package com.tordaria.zabava.ui.mediaitem.details.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import com.tordaria.zabava.ui.common.DetailsActionsSelectedListener
import ru.rt.video.vod.tv.R

class MediaItemDetailsOverviewRowPresenter(actionsPresenter: Presenter?,
                                           logoPresenter: DetailsOverviewLogoPresenter)
    : FullWidthDetailsOverviewRowPresenter(actionsPresenter, logoPresenter) {

    var hasBackground = false
    var actionsListener: DetailsActionsSelectedListener? = null
    var viewHolder: ViewHolder? = null

    override fun getLayoutResourceId() = R.layout.media_item_details_overview

    /**
     * The top margin is set only in state 1, and only after the base layout has run, so the base
     * layout does not overwrite it. The actions background view is used only to reach resources,
     * but the non-null assertion makes a layout without it fail here.
     */
    override fun onLayoutLogo(holder: ViewHolder, position: Int, selected: Boolean) {
        super.onLayoutLogo(holder, position, selected)

        val actionsBackground = holder.view.findViewById<LinearLayout>(R.id.details_overview_actions_background)!!
        if (holder.state == 1) {
            val lp = holder.logoViewHolder.view.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = actionsBackground.resources.getDimensionPixelOffset(R.dimen.image_top_margin)
        }
    }

    /**
     * Runs the frame and logo layout with selected forced to false instead of calling super, then
     * enables action selection only when the state equals 1.
     */
    override fun onStateChanged(holder: ViewHolder, position: Int) {
        onLayoutOverviewFrame(holder, position, false)
        onLayoutLogo(holder, position, false)
        actionsListener?.setSelectionEnabled(holder.state == 1)
    }

    /**
     * Each new holder replaces the cached viewHolder and actionsListener, so both always refer to
     * the most recently created row.
     */
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val viewHolder = super.createRowViewHolder(parent) as ViewHolder
        if (hasBackground) {
            viewHolder.overviewView.findViewById<View>(R.id.details_background_holder)!!.setBackgroundColor(backgroundColor)
        }
        this.viewHolder = viewHolder
        actionsListener = DetailsActionsSelectedListener(viewHolder.actionsRow as HorizontalGridView)
        return viewHolder
    }
}
