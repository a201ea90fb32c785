package com.tordaria.zabava.ui.mediaitem.filters

import androidx.leanback.widget.GuidanceStylist
import ru.rt.video.vod.tv.R

class MediaFiltersGuidanceStylist : GuidanceStylist() {
    /** Get layout resource for content view. */
    override fun onProvideLayoutId(): Int {
        // Replaces the stock guidance pane with the filter-type left pane.
        return R.layout.filter_type_left_pane
    }
}
