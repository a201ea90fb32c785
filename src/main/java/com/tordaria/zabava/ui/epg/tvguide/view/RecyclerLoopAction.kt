/*
 * Takes a channel grid position and passes the channel pair at that position to onChannelSelected;
 * a position with no pair is ignored.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

class RecyclerLoopAction(private val fragment: EpgFragment) : Function1<Int, Unit> {
  override fun invoke(position: Int) {
    val pair = fragment.channelsAdapter.getChannelPair(position)
    if (pair != null) {
      fragment.onChannelSelected(pair)
    }
  }
}
