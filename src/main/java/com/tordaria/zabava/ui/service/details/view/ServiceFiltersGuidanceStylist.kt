/*
 * Supplies filter_type_left_pane as the guidance pane layout of the filter step.
 */
package com.tordaria.zabava.ui.service.details.view

import androidx.leanback.widget.GuidanceStylist
import ru.rt.video.vod.tv.R

class ServiceFiltersGuidanceStylist : GuidanceStylist() {
    override fun onProvideLayoutId() = R.layout.filter_type_left_pane
}
