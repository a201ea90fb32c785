/*
 * Keeps the default guidance behaviour but swaps in the guided_input_guidance layout.
 */
package com.tordaria.zabava.ui.common.guided

import androidx.leanback.widget.GuidanceStylist
import ru.rt.video.vod.tv.R

class GuidedInputGuidanceStylist : GuidanceStylist() {

    override fun onProvideLayoutId(): Int = R.layout.guided_input_guidance
}
