/*
 * Filters clicks on EPG items. Past programmes on a channel not known to be blocked open only when
 * time shift is available; all other items open directly through EpgClickAction.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.EpgData

internal class TimeShiftEpgClickLambda(val fragment: EpgFragment) : (EpgData) -> Unit {

    override fun invoke(data: EpgData) {
        val timeShiftHelper = fragment.timeShiftHelper
        val channel = fragment.currentChannel
        val epg = data.epg

        val showEpg = EpgClickAction(this, data)

        // A null currentChannel counts as not blocked, so the time shift check runs with a null
        // channel.
        if (epg.isPastEpg && channel?.isBlocked != true) {
            if (timeShiftHelper.isTstvAvailable(channel, epg)) {
                showEpg()
            }
        } else {
            showEpg()
        }
    }
}
