package com.tordaria.zabava.dagger.tv

import com.tordaria.zabava.ui.epg.tvguide.view.TvPreviewPlayerFragment

interface TvComponent {
    fun inject(instance: TvPreviewPlayerFragment)
}
