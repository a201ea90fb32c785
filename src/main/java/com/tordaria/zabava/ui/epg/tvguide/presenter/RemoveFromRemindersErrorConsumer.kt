/*
 * When removing a reminder fails, shows an error message resolved from the throwable and the
 * remove-from-reminders string, then tells the presenter the programme is in reminders again.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.vod.tv.R

internal class RemoveFromRemindersErrorConsumer(
    private val presenter: EpgPresenter,
    private val epg: Epg
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(throwable, R.string.problem_to_remove_from_reminders))
        // Reverts the removal made at subscription.
        presenter.notifyEpgAddedToReminders(epg)
    }
}
