/*
 * Makes the guided-step guidance pane inflate push_fragment in place of the default guidance
 * layout.
 */
package com.tordaria.zabava.ui.push.view

import androidx.leanback.widget.GuidanceStylist

class PushGuidanceStylist : GuidanceStylist() {
    override fun onProvideLayoutId(): Int {
        return ru.rt.video.vod.tv.R.layout.push_fragment
    }
}
