/*
 * Opens search through the fragment's router with an empty query on every click.
 */
package com.tordaria.zabava.ui.mediaview

import android.view.View

class MediaViewRouterClickListener(
    private val fragment: MediaViewDetailsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.router.openSearch("")
    }
}
