/*
 * Gives GuidedProgressIndicatorAction items their own view type 2, which maps to a progress
 * indicator layout; every other action keeps the default type and layout.
 */
package com.tordaria.zabava.ui.common.guided

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import ru.rt.video.vod.tv.R

/**
 * Кастомный GuidedActionStylist, позволяет использовать ProgressIndicator в качестве GuidedAction
 */
class CustomGuidedActionsStylist : GuidedActionsStylist() {

    /**
     * Type 2 is checked again in onProvideItemLayoutId, so the two values must stay in step.
     */
    override fun getItemViewType(action: GuidedAction): Int {
        return when (action) {
            is GuidedProgressIndicatorAction -> {
                2
            }
            else -> {
                super.getItemViewType(action)
            }
        }
    }

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            2 -> R.layout.guided_action_progress_indicator
            else -> super.onProvideItemLayoutId(viewType)
        }
    }
}
