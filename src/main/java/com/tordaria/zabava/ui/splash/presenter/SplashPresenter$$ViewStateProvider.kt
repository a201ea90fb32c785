// Moxy-generated view-state provider for SplashPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.splash.presenter

import com.tordaria.zabava.ui.splash.view.`SplashView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SplashView$$State`()
    }
}
