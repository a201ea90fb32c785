package com.tordaria.zabava.ui.mycollection.view

import android.view.ViewGroup

import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/**
 * This class removes space between elements of collection selection bar
 */
class MyCollectionFragmentFilterRowPresenter(private val fragment: MyCollectionFragment, zoomFactor: Int, useFocusDimmer: Boolean) :
  ListRowPresenter(zoomFactor, useFocusDimmer) {

  override fun createRowViewHolder(parent: ViewGroup?): RowPresenter.ViewHolder {
    // Each newly created view holder overwrites the fragment's gridViewHolder.
    fragment.gridViewHolder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
    fragment.gridViewHolder.gridView.setHorizontalSpacing(0)
    return fragment.gridViewHolder
  }

}
