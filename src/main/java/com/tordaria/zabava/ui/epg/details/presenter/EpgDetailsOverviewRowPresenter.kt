/*
 * Full-width Leanback details row for a programme. It uses its own overview layout, colours two
 * background areas, makes the description body scroll, and links the actions row to a
 * DetailsActionsSelectedListener. onStateChanged can only reach that listener after
 * createRowViewHolder has run. The !! lookups throw if the layout lacks any of these views.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.DetailsActionsSelectedListener
import ru.rt.video.vod.tv.R

class EpgDetailsOverviewRowPresenter(actionPresenter: Presenter, logoPresenter: DetailsOverviewLogoPresenter) :
        FullWidthDetailsOverviewRowPresenter(actionPresenter, logoPresenter) {

    var actionsSelectedListener: DetailsActionsSelectedListener? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.epg_details_overview
    }

    /**
     * Selection in the actions row is enabled only while the row is fully expanded (STATE_FULL).
     */
    override fun onStateChanged(viewHolder: ViewHolder, oldState: Int) {
        onLayoutOverviewFrame(viewHolder, oldState, false)
        onLayoutLogo(viewHolder, oldState, false)
        actionsSelectedListener?.setSelectionEnabled(viewHolder.state == FullWidthDetailsOverviewRowPresenter.STATE_FULL)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val vh = super.createRowViewHolder(parent) as ViewHolder
        val context = parent.context

        vh.overviewView.findViewById<View>(R.id.details_background_holder)!!
                .setBackgroundColor(UtcDates.r0(context, R.color.dark_jungle_green))
        vh.overviewView.findViewById<View>(R.id.details_overview_actions_background)!!
                .setBackgroundColor(UtcDates.r0(context, R.color.black_50))

        vh.detailsDescriptionViewHolder.view.findViewById<TextView>(R.id.lb_details_description_body)!!.apply {
            isVerticalScrollBarEnabled = true
            movementMethod = ScrollingMovementMethod()
        }
        // Each new view holder replaces this listener, so it follows the most recently created
        // actions row.
        actionsSelectedListener = DetailsActionsSelectedListener(vh.actionsRow as HorizontalGridView)
        return vh
    }
}
