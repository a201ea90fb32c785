package com.tordaria.zabava.dagger.mediapositions

import com.tordaria.zabava.ui.mediapositions.view.MediaPositionListFragment

interface MediaPositionsListComponent {
    fun inject(instance: MediaPositionListFragment)
}
