/*
 * Replay button handler for an allowed replay: pause-live channels run the given pause-live
 * action, and any other channel, including a null one, asks the helper's callback to replay the
 * programme.
 */
package com.tordaria.zabava.ui.service.details.helpers

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

class ReplayButtonPressedAction(
    private val helper: TimeShiftServiceHelper,
    private val channel: Channel?,
    private val pauseLiveAction: () -> Unit,
    private val epg: Epg?): () -> Unit {

    override fun invoke() {
        if (channel?.isPauseLiveEnable == true) {
            pauseLiveAction.invoke()
        } else {
            helper.callback?.onEpgReplayRequested(epg)
        }
    }
}
