/*
 * Decides where D-pad focus moves among the guide's four panes: the themes row, the channel grid,
 * the programme list and the details container. Each branch tests the focused view against one
 * pane with UtcDates.g1 and maps the direction to a target view. Returning focused keeps focus in
 * place. Null is returned for views that match no pane and for left from the themes row.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.BrowseLinearLayout

class FocusSearchListener(private val fragment: EpgFragment) :
  BrowseLinearLayout.OnFocusSearchListener {
  override fun onFocusSearch(focused: View?, direction: Int): View? {
    return when {
      UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.channelsThemesContainer)) -> {
        when (direction) {
          View.FOCUS_LEFT -> null
          View.FOCUS_DOWN -> {
            // Down from the themes row stays put while there are no channels. Otherwise it goes to
            // the programme list when UtcDates.l1 accepts its container, and to the channel grid
            // when it does not.
            if (fragment.channelsAdapter.size() != 0) {
              if (UtcDates.l1(fragment.requireView().findViewById<FrameLayout>(R.id.epgListContainer))) {
                fragment.epgsListViewHolder.gridView
              } else {
                fragment.channelsListViewHolder.gridView
              }
            } else focused
          }
          else -> focused
        }
      }
      UtcDates.g1(focused, fragment.channelsListViewHolder.gridView) -> {
        if (fragment.channelsAdapter.size() != 0) {
          when (direction) {
            // Left from the channel grid triggers back navigation and keeps focus where it is.
            View.FOCUS_LEFT -> {
              fragment.requireActivity().onBackPressed()
              focused
            }
            View.FOCUS_RIGHT -> fragment.requireView().findViewById<FrameLayout>(R.id.epgListContainer)
            else -> focused
          }
        } else {
          focused
        }
      }
      UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.epgListContainer)) -> {
        when (direction) {
          View.FOCUS_LEFT -> fragment.channelsListViewHolder.gridView
          View.FOCUS_RIGHT -> fragment.requireView().findViewById<FrameLayout>(R.id.epgContainer)
          else -> focused
        }
      }
      UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.epgContainer)) -> {
        when (direction) {
          View.FOCUS_LEFT -> fragment.requireView().findViewById<FrameLayout>(R.id.epgListContainer)
          View.FOCUS_UP -> fragment.channelsThemesRowViewHolder.view
          else -> focused
        }
      }
      else -> null
    }
  }
}
