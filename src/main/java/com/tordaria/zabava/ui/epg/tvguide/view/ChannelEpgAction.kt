/*
 * Extends CustomAction with a mutable channel and an optional EPG entry; the secondary constructor
 * copies id, title and enabled state from an existing action.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

class ChannelEpgAction(id: Long, label: CharSequence, var channel: Channel, var epg: Epg?,
                       isEnabled: Boolean = true) : CustomAction(id, label, enabled = isEnabled) {
    constructor(action: CustomAction, channel: Channel, epg: Epg) : this(action.id, action.title, channel, epg,
            action.enabled)
}
