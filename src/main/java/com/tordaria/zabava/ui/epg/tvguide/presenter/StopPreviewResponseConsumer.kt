/*
 * Ignores the server reply to the final sync that stopTimerAndResetState sends.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedResponse

internal object StopPreviewResponseConsumer : Consumer<ChannelPreviewViewedResponse> {
    override fun accept(response: ChannelPreviewViewedResponse?) = Unit
}
