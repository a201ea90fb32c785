/*
 * Switches the details screen between two states as focus moves between children of the root
 * BrowseFrameLayout. Entering the details root expands the rows and shows the title, the video
 * surface collapses the rows and hides the title, and any other child only shows the title.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.graphics.Rect
import android.view.View
import androidx.leanback.app.ExposedDetailsFragment
import androidx.leanback.widget.BrowseFrameLayout
import ru.rt.video.vod.tv.R

class DetailsFocusChildListener(
    private val fragment: MediaItemDetailsFragment,
    private val rootView: View
) : BrowseFrameLayout.OnChildFocusListener {

    /**
     * Returning false keeps the layout's default descendant focus handling.
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?) = false

    override fun onRequestChildFocus(child: View, focused: View) {
        // Focus moving inside the already focused child changes nothing; rootView must be a
        // BrowseFrameLayout or this cast throws.
        if (child === (rootView as BrowseFrameLayout).focusedChild) {
            return
        }
        if (child.id == R.id.details_fragment_root) {
            val detailsFragment: ExposedDetailsFragment = fragment
            // While focus is pending on the video, the rows and title are left as they are.
            if (!detailsFragment.isPendingFocusOnVideo()) {
                // Rows are only expanded or collapsed once the grid view exists.
                if (fragment.rowsSupportFragment.verticalGridView != null) {
                    fragment.expandRows()
                }
                fragment.showTitle(true)
            }
        } else if (focused.id == R.id.video_surface_container) {
            if (fragment.rowsSupportFragment.verticalGridView != null) {
                fragment.collapseRows()
            }
            fragment.showTitle(false)
        } else {
            // Focus on any other child shows the title without expanding the rows.
            fragment.showTitle(true)
        }
    }
}
