/*
 * Sends channel pairs and group headers to one shared presenter each, and gives null for any other
 * item.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import androidx.leanback.widget.PresenterSelector
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

class ChannelPresenterSelector : PresenterSelector() {

    /**
     * Exposed so callers can set selectedChannel on the single instance that binds every channel
     * card.
     */
    val channelPresenter = ChannelPresenter()
    val groupNamePresenter = ChannelsGroupNamePresenter()

    override fun getPresenter(item: Any?) = when (item) {
        is ChannelEpgDataPair -> channelPresenter
        is ChannelsGroupName -> groupNamePresenter
        else -> null
    }
}
