/*
 * Runs when the create-reminder request is subscribed and notifies the presenter that the epg was
 * added before the server answers; AddToRemindersErrorConsumer reverses this on failure.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Epg

internal class AddToRemindersStartConsumer(
    private val presenter: EpgPresenter,
    private val epg: Epg
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.notifyEpgAddedToReminders(epg)
    }
}
