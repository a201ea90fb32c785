/*
 * Wraps a Channel, exposing it as item.
 */
package ru.rt.video.app.networkdata.data.mediaview

import ru.rt.video.app.networkdata.data.Channel

class MediaBlockChannelItem(val channel: Channel) : MediaBlockBaseItem<Channel>() {

    override val item: Channel
        get() = channel

    /**
     * A one-element list holding the channel logo.
     */
    override val images: List<String>
        get() = listOf(channel.logo)
}
