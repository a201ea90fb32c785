/*
 * Replaces the leanback guidance panel layout with the media position actions layout.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import androidx.leanback.widget.GuidanceStylist
import ru.rt.video.vod.tv.R

class BillingConfirmGuidanceStylist : GuidanceStylist() {

    override fun onProvideLayoutId(): Int {
        return R.layout.media_position_actions_fragment
    }
}
