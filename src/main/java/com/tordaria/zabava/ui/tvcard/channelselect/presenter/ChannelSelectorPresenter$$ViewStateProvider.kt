/*
 * Gives Moxy a new ChannelSelectorView$$State instance on every getViewState call, serving as the
 * view state behind ChannelSelectorPresenter.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.presenter

import com.tordaria.zabava.ui.tvcard.channelselect.view.`ChannelSelectorView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ChannelSelectorPresenter$$ViewStateProvider` :
    ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ChannelSelectorView$$State`()
}
