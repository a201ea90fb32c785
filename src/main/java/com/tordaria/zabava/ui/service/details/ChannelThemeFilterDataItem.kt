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
    override fun getId(): Int = channelTheme.id

    override fun getTitle(): String = channelTheme.name
}
