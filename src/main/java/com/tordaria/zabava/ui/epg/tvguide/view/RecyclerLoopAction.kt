package com.tordaria.zabava.ui.epg.tvguide.view

class RecyclerLoopAction(private val listener: RecyclerLoopListener) : Function1<Int, Unit> {
  override fun invoke(position: Int) {
    val pair = listener.fragment.channelsAdapter.getChannelPair(position)
    // Positions that have no channel pair are ignored.
    if (pair != null) {
      listener.fragment.applyChannelEpgPair(pair)
    }
  }
}
