/*
 * Passes newly chosen EPG data to the presenter with a false flag, and to the channel demo
 * presenter.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.EpgData

internal class EpgsDataLambda(private val fragment: EpgFragment) : (EpgData) -> Unit {

    override fun invoke(data: EpgData) {
        fragment.presenter.updateEpgData(data, false)
        fragment.channelDemoPresenter.epgData = data
    }
}
