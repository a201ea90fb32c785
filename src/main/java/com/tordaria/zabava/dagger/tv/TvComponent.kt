/*
 * Declares five inject overloads spanning the preview player, channel and EPG selectors, the
 * channel card and the VOD player; each call binds by the argument's declared type.
 */
package com.tordaria.zabava.dagger.tv

import com.tordaria.zabava.ui.epg.tvguide.view.TvPreviewPlayerFragment
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment

interface TvComponent {
    fun inject(instance: TvPreviewPlayerFragment)
    fun inject(instance: ChannelSelectorFragment)
    fun inject(instance: EpgSelectorFragment)
    fun inject(instance: TvChannelFragment)
    fun inject(instance: VodPlayerFragment)
}
