/*
 * Reacts to focus moving between the guide's panes by matching the old and new focused views
 * against the themes, channels, programme list and details containers with UtcDates.g1. Each
 * matched pair of panes runs its own transition: hiding or showing the programme list, loading
 * programmes for the selected channel, or clearing the programme selection. After every change,
 * including ones that match no branch, the presenter's needsRefresh flag and the selection state
 * of the details actions are recomputed from the new focus.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.BrowseLinearLayout
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.EpgData

class FocusedViewChangedListener(private val fragment: EpgFragment) : BrowseLinearLayout.OnFocusedViewChangedListener {
  override fun onFocusedViewChanged(oldFocus: View?, focused: View?) {
    when {
      // From themes to channels, the list is hidden, UtcDates.I1 is posted for the themes adapter,
      // and the selected channel is shown again with its selected programme if a channel is
      // selected.
      UtcDates.g1(oldFocus, fragment.requireView().findViewById<FrameLayout>(R.id.channelsThemesContainer)) && UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.channelsContainer)) -> {
        fragment.hideEpgList()
        fragment.channelsThemesRowViewHolder.view.post {
          UtcDates.I1(fragment.channelsThemesAdapter)
        }
        fragment.presenter.selectedChannel?.let { 
          fragment.showChannelWithEpgDetailsDelayed(it, fragment.presenter.selectedEpgData, true)
        }
      }
      UtcDates.g1(oldFocus, fragment.requireView().findViewById<FrameLayout>(R.id.channelsContainer)) && UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.channelsThemesContainer)) -> {
        fragment.channelsListViewHolder.gridView.selectedPosition = UtcDates.f0(fragment.channelsAdapter) { it is ChannelEpgDataPair }
        fragment.epgDetailsViewPresenter.showPlayerHider()
      }
      // From channels to the programme list, the container is shown but the grid stays hidden
      // behind the progress bar while loadChannelEpgs runs. This branch needs a selected channel
      // and throws without one.
      UtcDates.g1(oldFocus, fragment.requireView().findViewById<FrameLayout>(R.id.channelsContainer)) && UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.epgListContainer)) -> {
        fragment.showEpgList()
        fragment.epgsListViewHolder.gridView.visibility = View.GONE
        fragment.requireView().findViewById<ProgressBar>(R.id.epgsContainerProgressBar)!!.visibility = View.VISIBLE
        val selectedChannel = fragment.presenter.selectedChannel!!
        fragment.epgsAdapter.selectedPosition = selectedChannel.id
        fragment.presenter.loadChannelEpgs(selectedChannel, false)
        fragment.channelsAdapter.channelPresenter?.selectedChannel = fragment.presenter.selectedChannel
        UtcDates.I1(fragment.channelsAdapter)
      }
      UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.channelsContainer)) && UtcDates.g1(oldFocus, fragment.requireView().findViewById<FrameLayout>(R.id.epgListContainer)) -> {
        fragment.hideEpgList()
      }
      UtcDates.g1(oldFocus, fragment.requireView().findViewById<FrameLayout>(R.id.epgListContainer)) && UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.epgContainer)) -> {
        fragment.highlightSelectedEpg()
      }
      // From details back to the list, every EpgData selected flag is cleared first, and
      // UtcDates.I1 on the adapter is posted after that.
      UtcDates.g1(oldFocus, fragment.requireView().findViewById<FrameLayout>(R.id.epgContainer)) && UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.epgListContainer)) -> {
        UtcDates.i0(fragment.epgsAdapter) {
          if (it is EpgData) it.selected = false
        }
        fragment.epgsListViewHolder.gridView.post {
          UtcDates.I1(fragment.epgsAdapter)
        }
      }
    }
    // This is true only while focus is in the programme list or the details container.
    fragment.presenter.needsRefresh = UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.epgListContainer)) || UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.epgContainer))
    fragment.epgDetailsViewPresenter.actionsSelectedListener.setSelectionEnabled(UtcDates.g1(focused, fragment.requireView().findViewById<FrameLayout>(R.id.epgContainer)))
  }
}
