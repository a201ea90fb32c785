package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Epg

internal class RemoveFromRemindersStartConsumer(
    private val presenter: EpgPresenter,
    private val epg: Epg
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        // Runs on subscription, so the reminder leaves the presenter before the server confirms
        // it.
        presenter.notifyEpgRemovedFromReminders(epg)
    }
}
