package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.utils.Optional

internal class LoadCurrentEpgOnSuccess(
    private val presenter: EpgPresenter,
    private val channel: Channel
) : Consumer<Optional<EpgData>> {
    /**
     * The programme now on air replaces the stale one in the channel list; with none on air the
     * list is left as it is.
     */
    override fun accept(epgData: Optional<EpgData>) {
        epgData.value?.let { presenter.viewState.updateCurrentEpgForChannel(channel, it) }
    }
}
