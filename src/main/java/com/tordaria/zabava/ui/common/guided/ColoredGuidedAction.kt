package com.tordaria.zabava.ui.common.guided

import android.app.Activity
import androidx.leanback.widget.GuidedAction
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem

class ColoredGuidedAction(
        val colorResId: Int,
        val serviceType: ServiceDictionaryTypeOfItem?
) : GuidedAction() {

    class Builder(val activity: Activity) : GuidedAction.BuilderBase<Builder>(activity) {
        /**
         * -1 means no colour was given. serviceType stays null for items without a dictionary type.
         */
        var colorResId: Int = -1
        var serviceType: ServiceDictionaryTypeOfItem? = null

        fun build(): ColoredGuidedAction = ColoredGuidedAction(colorResId, serviceType).also { applyValues(it) }
    }
}
