package com.tordaria.zabava.ui.service.details

import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem

/**
 * Wraps a channel theme so it can be listed and selected alongside genre and service filter items.
 */
data class ChannelThemeFilterDataItem(
        val channelTheme: ChannelTheme,
        override val type: ServiceDictionaryTypeOfItem?
) : FilterDataItem {

    /**
     * The id and title come straight from the theme, so equal themes give equal ids.
     */
    override val id: Int
        get() = channelTheme.id

    override val title: String
        get() = channelTheme.name
}
