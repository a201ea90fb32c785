/*
 * Handles BACK while the details fragment's view holds focus by hiding the overview and refocusing
 * the rows grid, consuming the event; any other key or focus state passes through.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.view.KeyEvent
import android.view.View

class DpadKeyListener(private val fragment: MediaItemDetailsFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val fragmentView = fragment.getDetailsFragment().view
        if (fragmentView != null && fragmentView.hasFocus() && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.hideOverview()
            fragment.rowsSupportFragment.verticalGridView.requestFocus()
            return true
        }
        return false
    }
}
