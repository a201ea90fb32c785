/*
 * Handles a theme tab selection. It stores the tab's theme on the fragment, refills the channels
 * adapter for that theme and passes the theme to the presenter.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.ui.mediaview.cardpresenters.TabsCardPresenter
import ru.rt.video.app.networkdata.data.ChannelTheme

internal class ChannelThemesTabListener(private val fragment: EpgFragment) :
    TabsCardPresenter.ITabChangedListener {

    override fun onTabChanged(item: TabsCardPresenter.TabItem) {
        // If a tab's data is not a ChannelTheme, currentTheme becomes null and the let block is
        // skipped, so the adapter and presenter keep their previous theme.
        fragment.currentTheme = item.data as? ChannelTheme
        fragment.apply {
            currentTheme?.let { currentTheme ->
                this.channelsAdapter.theme = currentTheme
                this.channelsAdapter.addItems()
                this.presenter.setChannelTheme(currentTheme)
            }
        }
    }
}
