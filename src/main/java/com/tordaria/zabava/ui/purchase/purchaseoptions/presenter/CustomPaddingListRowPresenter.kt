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
     * Read on every holder creation and again in w and x, so new values reach existing rows only
     * when one of those runs.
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

    // Updates the row state without calling super, then re-applies the custom grid padding
    override fun w(holder: RowPresenter.ViewHolder, state: Boolean) {
        D(holder)
        C(holder, holder.view)
        val listRowHolder = holder as ListRowPresenter.ViewHolder
        M(listRowHolder)
        N(listRowHolder)
        if (holder is ListRowPresenter.ViewHolder) {
            val grid = holder.getGridView()
            grid.setPadding(paddingLeft, paddingTop, grid.paddingEnd, paddingBottom)
        }
    }

    /**
     * Padding is applied after the super call so the custom values are the last ones set.
     */
    override fun x(holder: RowPresenter.ViewHolder, state: Boolean) {
        super.x(holder, state)
        if (holder is ListRowPresenter.ViewHolder) {
            val grid = holder.getGridView()
            grid.setPadding(paddingLeft, paddingTop, grid.paddingEnd, paddingBottom)
        }
    }
}
