/*
 * Extends a leanback GuidedAction with its Channel and an optional Epg, both set through the
 * nested Builder.
 */
package com.tordaria.zabava.ui.tvcard.channelselect

import android.content.Context
import androidx.leanback.widget.GuidedAction
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

class GuidedChannelAction : GuidedAction() {
    lateinit var channel: Channel
    var epg: Epg? = null

    class Builder(context: Context) : BuilderBase<Builder>(context) {
        var channel: Channel? = null
        var epg: Epg? = null

        fun channel(channel: Channel): Builder = apply { this.channel = channel }

        fun epg(epg: Epg?): Builder = apply { this.epg = epg }

        /**
         * Throws NullPointerException if channel() was never called, so a built action always has
         * its channel; epg may stay null.
         */
        fun build(): GuidedChannelAction = GuidedChannelAction().also {
            applyValues(it)
            it.channel = channel!!
            it.epg = epg
        }
    }
}
