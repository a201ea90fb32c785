// Moxy-generated view-state provider for KaraokePlayerPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.playback.karaoke.presenter

import com.tordaria.zabava.ui.playback.karaoke.view.`IKaraokePlayerView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `KaraokePlayerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IKaraokePlayerView$$State`()
    }
}
