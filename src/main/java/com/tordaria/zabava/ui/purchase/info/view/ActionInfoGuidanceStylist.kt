/*
 * Supplies R.layout.account_info_guidance_fragment as the layout for the guidance panel of the
 * account info step.
 */
package com.tordaria.zabava.ui.purchase.info.view

import androidx.leanback.widget.GuidanceStylist
import ru.rt.video.vod.tv.R

class ActionInfoGuidanceStylist : GuidanceStylist() {
    override fun onProvideLayoutId(): Int {
        return R.layout.account_info_guidance_fragment
    }
}
