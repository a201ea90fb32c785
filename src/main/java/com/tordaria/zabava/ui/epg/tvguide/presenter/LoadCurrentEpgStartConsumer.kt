/*
 * When the stream it is attached to is subscribed, adds channel.id to presenter.processedEpgIds,
 * so the channel counts as processed from the moment loading starts rather than when it ends.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Channel

internal class LoadCurrentEpgStartConsumer(
    private val presenter: EpgPresenter,
    private val channel: Channel
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.processedEpgIds.add(channel.id)
    }
}
