/*
 * Guidance stylist with its own message layout that makes the title text auto-size, using limits
 * shared from GuidedStepMultipleActionsFragment.
 */
package com.tordaria.zabava.ui.common.guided

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.AutoSizeableTextView
import androidx.leanback.widget.GuidanceStylist
import ru.rt.video.vod.tv.R

class GuidedMessageGuidanceStylist : GuidanceStylist() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, guidance: GuidanceStylist.Guidance?): View {
        return super.onCreateView(inflater, container, guidance).apply {
            titleView.apply {
                // From O_MR1 on, the TextView method is called directly; the title takes the
                // largest size between 16 and 36 sp, in 1 sp steps, that fits its view.
                if (SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    setAutoSizeTextTypeUniformWithConfiguration(
                            GuidedStepMultipleActionsFragment.MIN_TITLE_AUTO_SIZE,
                            GuidedStepMultipleActionsFragment.MAX_TITLE_AUTO_SIZE,
                            GuidedStepMultipleActionsFragment.AUTO_SIZE_STEP_GRANULARITY,
                            GuidedStepMultipleActionsFragment.AUTO_SIZE_UNIT
                    )
                } else {
                    // Older versions get auto-sizing only if the title view implements
                    // AutoSizeableTextView, as AppCompat text views do; otherwise the title keeps
                    // a fixed size.
                    if (this is AutoSizeableTextView) {
                        (this as AutoSizeableTextView).setAutoSizeTextTypeUniformWithConfiguration(
                                GuidedStepMultipleActionsFragment.MIN_TITLE_AUTO_SIZE,
                                GuidedStepMultipleActionsFragment.MAX_TITLE_AUTO_SIZE,
                                GuidedStepMultipleActionsFragment.AUTO_SIZE_STEP_GRANULARITY,
                                GuidedStepMultipleActionsFragment.AUTO_SIZE_UNIT
                        )
                    }
                }
            }
        }
    }

    override fun onProvideLayoutId(): Int = R.layout.guidance_message_layout
}
