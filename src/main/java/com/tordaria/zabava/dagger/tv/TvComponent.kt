package com.tordaria.zabava.dagger.tv

import com.tordaria.zabava.ui.epg.tvguide.view.TvPreviewPlayerFragment
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment

interface TvComponent {
    fun inject(instance: TvPreviewPlayerFragment)
    fun inject(instance: ChannelSelectorFragment)
    fun inject(instance: EpgSelectorFragment)
}
