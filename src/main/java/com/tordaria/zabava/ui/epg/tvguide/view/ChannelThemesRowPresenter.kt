/*
 * Row presenter for the channel themes row. It builds its view holder through
 * CustomShadowListRowPresenter and then sets the horizontal spacing between cards in the row's
 * grid to zero.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import android.view.ViewGroup
import androidx.leanback.widget.CustomShadowListRowPresenter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

internal class ChannelThemesRowPresenter : CustomShadowListRowPresenter() {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        // The cast assumes the parent presenter returns a ListRowPresenter.ViewHolder; any other
        // holder type throws ClassCastException.
        val rowViewHolder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
        val gridView = rowViewHolder.gridView
        gridView.setHorizontalSpacing(0)

        return rowViewHolder
    }
}
