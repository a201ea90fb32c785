/*
 * Redirects D-pad focus search between the rows grid, the player fragment and the details
 * fragment. While the grid has focus and the details fragment is hidden, UP shows the player if
 * needed and moves to its view, and other directions keep the current focus. DOWN from the details
 * view hides the overview and returns focus to the grid.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.view.View
import androidx.leanback.widget.BrowseFrameLayout

class DpadFocusSearchListener(
    private val fragment: MediaItemDetailsFragment
) : BrowseFrameLayout.OnFocusSearchListener {

    override fun onFocusSearch(focused: View?, direction: Int): View? {

        with(fragment) {

            if (rowsSupportFragment.verticalGridView != null &&
                rowsSupportFragment.verticalGridView.hasFocus() && !getDetailsFragment().isFragmentShown()
            ) {
                return when (direction) {
                    View.FOCUS_UP -> {
                        if (!getPlayerFragment().isFragmentShown()) {
                            showPlayerFragment()
                        }
                        getPlayerFragment().view
                    }
                    else -> focused
                }
            }

            val view = getDetailsFragment().view
            if (view != null && view.hasFocus() && direction == View.FOCUS_DOWN) {
                hideOverview()
                return rowsSupportFragment.verticalGridView
            } else {
                return focused
            }
        }
    }
}
