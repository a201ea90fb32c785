/*
 * Replay button handler for a disabled replay: shows the DVR-disabled message through the helper's
 * callback.
 */
package com.tordaria.zabava.ui.service.details.helpers

import ru.rt.video.vod.tv.R

class ReplayDisabledAction(private val helper: TimeShiftServiceHelper): () -> Unit {

    override fun invoke() {
        helper.callback?.showMessage(R.string.ott_dvr_disabled_for_epg)
    }
}
