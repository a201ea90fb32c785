/*
 * Posted to clear the programme adapter and make the programme list container invisible; it does
 * nothing once the fragment is no longer added.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import android.view.View
import android.widget.FrameLayout
import com.tordaria.zabava.tv.R

class EpgListDisappearanceRunnable(private val fragment: EpgFragment) : Runnable {
  override fun run() {
    if (fragment.isAdded) {
      fragment.epgsAdapter.clear()
      fragment.requireView().findViewById<FrameLayout>(R.id.epgListContainer)!!.visibility = View.INVISIBLE
    }
  }
}
