/*
 * Error handler for the create-reminder request. It shows a message built by errorMessageResolver
 * from the throwable and problem_to_add_to_reminders, then calls notifyEpgRemovedFromReminders to
 * reverse what AddToRemindersStartConsumer announced at subscribe time.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.vod.tv.R

internal class AddToRemindersErrorConsumer(
    private val presenter: EpgPresenter,
    private val epg: Epg
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(throwable, R.string.problem_to_add_to_reminders))
        presenter.notifyEpgRemovedFromReminders(epg)
    }
}
