/*
 * A guided action that carries one programme's EpgData, which its Builder collects alongside the
 * base action values.
 */
package com.tordaria.zabava.ui.tvcard.epgselect

import android.content.Context
import androidx.leanback.widget.GuidedAction
import ru.rt.video.app.networkdata.data.EpgData

class GuidedEpgAction : GuidedAction() {

    class Builder(context: Context) : GuidedAction.BuilderBase<Builder>(context) {
        lateinit var epgData: EpgData

        fun epgData(epgData: EpgData): Builder = apply { this.epgData = epgData }

        fun build(): GuidedEpgAction = GuidedEpgAction().also {
            applyValues(it)
            // epgData(...) must be called before build(), or reading the lateinit field throws.
            it.epgData = epgData
        }
    }

    lateinit var epgData: EpgData

}
