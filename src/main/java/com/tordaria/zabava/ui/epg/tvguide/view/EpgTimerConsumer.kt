/*
 * Runs on each timer tick. It posts UpdateEpgsStateRunnable to the channel grid and passes the
 * channel adapter with UpdateCurrentEpgsStateLambda to UtcDates.i0. It then finds programme
 * positions in the list and posts item-changed runnables for them.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.google.android.material.datepicker.UtcDates
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.utils.timesync.SyncedTime
import unnamed.EpgItemChangedRunnable

class EpgTimerConsumer(private val fragment: EpgFragment) : Consumer<Any> {
  override fun accept(o: Any) {
    // The tick value is only cast, and a non-Long value throws ClassCastException here.
    o as Long
    fragment.channelsListViewHolder.gridView.post(UpdateEpgsStateRunnable(fragment))
    UtcDates.i0(fragment.channelsAdapter, UpdateCurrentEpgsStateLambda(fragment))
    val position = UtcDates.f0(fragment.epgsAdapter, CurrentEpgPosPredicate)
    val epgListItems = fragment.epgsAdapter.unmodifiableList<Any?>()
    val currentTime = SyncedTime.currentTime
    // This is the last EpgData whose end time is at or before the synced time, or -1 when there is
    // none.
    val currentListEpgPos = epgListItems.indexOfLast { it is EpgData && it.epg.endTime.time <= currentTime }
    if (position != -1) {
      fragment.epgsListViewHolder.gridView.post(EpgItemChangedRunnable(0, position, fragment))
      // Position of the epg that was on air five seconds ago
      val selectedListEpgPos =
          epgListItems.indexOfLast { it is EpgData && it.epg.startTime.time <= currentTime - 5000 && it.epg.endTime.time >= currentTime - 5000 }
      // The selected data moves only when the grid's selection sits on position and the programme
      // covering currentTime - 5000 is at a different index. For example, if the item at position
      // began 3000 ms ago, the programme covering the time five seconds back is an earlier item,
      // so both presenters get the item at position.
      if (selectedListEpgPos != position && fragment.epgsListViewHolder.gridView.selectedPosition == position) {
        val epgData = epgListItems[position] as EpgData
        fragment.presenter.updateEpgData(epgData, true)
        fragment.channelDemoPresenter.epgData = epgData
      }
    }
    // This update is posted with mode 1 for the last finished programme, apart from the mode 0
    // update posted for position.
    if (currentListEpgPos != -1) {
      fragment.epgsListViewHolder.gridView.post(EpgItemChangedRunnable(1, currentListEpgPos, fragment))
    }
  }
}
