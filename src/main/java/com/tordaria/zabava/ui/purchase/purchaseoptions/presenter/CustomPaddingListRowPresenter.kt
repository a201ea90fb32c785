package com.tordaria.zabava.ui.purchase.purchaseoptions.presenter

import android.view.ViewGroup

import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/**
 * Row presenter that applies its own left, top and bottom grid padding and keeps the grid's
 * existing end padding.
 */
open class CustomPaddingListRowPresenter(focusZoomFactor: Int, useFocusDimmer: Boolean)
    : CustomListRowPresenter(focusZoomFactor, useFocusDimmer) {

    /**
     * Read on every holder creation and again in onRowViewExpanded and onRowViewSelected, so new
     * values reach existing rows only when one of those runs.
     */
    var paddingTop: Int = 0
    var paddingBottom: Int = 0
    var paddingLeft: Int = 0

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val holder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
        val grid = holder.getGridView()
        grid.setPadding(paddingLeft, paddingTop, grid.paddingEnd, paddingBottom)
        return holder
    }

    // Updates the row state, then re-applies the custom grid padding
    override fun onRowViewExpanded(holder: RowPresenter.ViewHolder, state: Boolean) {
        super.onRowViewExpanded(holder, state)
        if (holder is ListRowPresenter.ViewHolder) {
            val grid = holder.getGridView()
            grid.setPadding(paddingLeft, paddingTop, grid.paddingEnd, paddingBottom)
        }
    }

    /**
     * Padding is applied after the super call so the custom values are the last ones set.
     */
    override fun onRowViewSelected(holder: RowPresenter.ViewHolder, state: Boolean) {
        super.onRowViewSelected(holder, state)
        if (holder is ListRowPresenter.ViewHolder) {
            val grid = holder.getGridView()
            grid.setPadding(paddingLeft, paddingTop, grid.paddingEnd, paddingBottom)
        }
    }
}
