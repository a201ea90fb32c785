/*
 * Callback that receives the Tab chosen when a rating tab changes.
 */
package com.tordaria.zabava.ui.mediaview

import ru.rt.video.app.networkdata.data.mediaview.Tab

interface OnRatingTabChangesListener {
    fun onRatingTabChanged(tab: Tab)
}
