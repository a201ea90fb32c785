/*
 * Rebuilds a flat leanback list of channel rows from channelPairs for the current theme. When
 * MainActivity.watchedBlock is set and some channels are last seen, the list opens with a "You
 * watched" group and an "All channels" header. getChannelPair maps any row position, header or
 * not, back to a channel pair.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.adapter

import android.content.Context
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.epg.tvguide.view.presenter.ChannelPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.presenter.ChannelsGroupName
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.vod.tv.R

class ChannelsListAdapter(
    private val context: Context,
    presenterSelector: PresenterSelector,
    internal var theme: ChannelTheme
) : ArrayObjectAdapter(presenterSelector) {

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var channelPresenter: ChannelPresenter

    /**
     * Changing this list or theme has no effect on the rows until addItems rebuilds them.
     */
    var channelPairs: List<ChannelEpgDataPair> = ArrayList()

    fun addItems() {
        clear()
        // a theme id of -1 means that channels of all themes are shown
        val sortedChannels = channelPairs.filter { theme.id == -1 || it.channel.themes.contains(theme.id) }
            .sortedBy { !it.channel.isFavorite }
        if (MainActivity.watchedBlock) {
            val lastSeeds = sortedChannels.filter { it.channel.isLastSeen }
            if (lastSeeds.isNotEmpty()) {
                //add channel group "You watched"
                add(size(), ChannelsGroupName(context.getString(R.string.you_watched)))
                //add last seen channels and add channel group "All channels"
                addAll(1, lastSeeds)
                add(size(), ChannelsGroupName(context.getString(R.string.all_channels)))
            }
        }
        addAll(size(), sortedChannels)
    }

    fun getChannelPair(position: Int): ChannelEpgDataPair? {
        if (position >= size()) {
            return null
        }
        val item = get(position)
        // A header resolves to the row after it: position 0 gives the first last-seen channel, and
        // the "All channels" header gives the first channel of the full list.
        return when (item) {
            is ChannelsGroupName -> {
                getChannelPair(position + 1)
            }
            else -> {
                item as ChannelEpgDataPair
            }
        }
    }
}
