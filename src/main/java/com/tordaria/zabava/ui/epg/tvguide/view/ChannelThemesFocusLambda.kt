/*
 * Reacts to a channel theme getting focus. If the channel list has items, it moves focus to that
 * list and then posts a follow-up task on the themes grid, so the task runs after the focus
 * change.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.ChannelTheme

internal class ChannelThemesFocusLambda(val fragment: EpgFragment) :
    (ChannelTheme) -> Unit {

    override fun invoke(channelTheme: ChannelTheme) {
        // With an empty channel list nothing happens: focus stays where it is and no task is
        // posted.
        if (fragment.channelsAdapter.size() != 0) {
            fragment.channelsListViewHolder.view.requestFocus()
            fragment.channelsThemesRowViewHolder.gridView.post(ChannelThemesPostRunnable(this))
            return
        }
    }
}
