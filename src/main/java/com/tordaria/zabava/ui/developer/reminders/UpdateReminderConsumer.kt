/*
 * Toggles one program's reminder using the reminders list the presenter fetched. It looks for an
 * item whose epg id matches, then either removes that reminder or creates a new one. Each
 * follow-up request reuses the presenter's interactor and schedulers, reports through the matching
 * success and error consumers, and is added to the presenter's disposables.
 */
package com.tordaria.zabava.ui.developer.reminders

import com.google.android.material.datepicker.UtcDates
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.RemindersList

class UpdateReminderConsumer(
    private val presenter: ReminderDevelopPresenter,
    private val epg: Epg
) : Consumer<Any> {

    override fun accept(it: Any) {
        // A null list, null items or no match all lead to creating a reminder. For example, with
        // reminders for epg ids 5 and 9, epg.id 9 is removed and epg.id 7 is created.
        val remindersList = it as RemindersList?
        val epgItem = remindersList?.items?.firstOrNull { reminderItem ->
            (reminderItem as BaseContentItem).epg?.id == epg.id
        } as BaseContentItem?

        val foundEpg = epgItem?.epg
        // an existing reminder is removed, otherwise a new one is created
        if(foundEpg != null) {
            val disposable = UtcDates.f1(
                presenter.remindersInteractor.removeReminder(ContentType.EPG, epg.id),
                presenter.schedulers
            )
                .subscribe(
                    RemoveReminderSuccessConsumer(presenter),
                    RemoveReminderErrorConsumer(presenter)
                )

            presenter.addDisposable(disposable)
        } else {
            val disposable = UtcDates.f1(
                presenter.remindersInteractor.createReminder(epg),
                presenter.schedulers
            )
                .subscribe(
                    AddReminderSuccessConsumer(presenter),
                    AddReminderErrorConsumer(presenter)
                )

            presenter.addDisposable(disposable)
        }
    }
}
