/*
 * ToggleReminderRouterAction passes this action to Router.requireAuthorization, and it toggles a
 * reminder on an epg. When epg.hasReminder is true it calls removeReminder with ContentType.EPG
 * and epg.id. Otherwise it sends REMIND analytics and calls createReminder with the whole epg.
 * Neither branch uses presenter.clickLocker or a finally action. Both keep their subscription in
 * presenter.disposables.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.google.android.material.datepicker.UtcDates
import ru.rt.video.app.analytic.events.AnalyticButtonName
import ru.rt.video.app.networkdata.data.ContentType

internal class ToggleReminderEpgAction(private val parent: ToggleReminderRouterAction) : () -> Unit {
    override fun invoke() {
        val isRemoving = parent.epg.hasReminder
        if (isRemoving) {
            val presenter = parent.presenter
            val epg = parent.epg
            val disposable = UtcDates.f1(
                presenter.remindersInteractor.removeReminder(ContentType.EPG, epg.id),
                presenter.rxSchedulers
            )
                .doOnSubscribe(RemoveFromRemindersStartConsumer(presenter, epg))
                .subscribe(
                    RemoveFromRemindersSuccessConsumer(presenter),
                    RemoveFromRemindersErrorConsumer(presenter, epg)
                )
            presenter.disposables.add(disposable)
        } else {
            val presenter = parent.presenter
            val epg = parent.epg
            // REMIND analytics are sent only when a reminder is created; the remove branch sends
            // none.
            presenter.sendButtonClickAnalytics(action = AnalyticButtonName.REMIND, epg = epg)
            // AddToRemindersStartConsumer notifies the presenter at subscribe time, the success
            // consumer shows a confirmation, and the error consumer shows an error and reverses
            // the notification.
            val disposable = UtcDates.f1(presenter.remindersInteractor.createReminder(epg), presenter.rxSchedulers)
                .doOnSubscribe(AddToRemindersStartConsumer(presenter, epg))
                .subscribe(
                    AddToRemindersSuccessConsumer(presenter),
                    AddToRemindersErrorConsumer(presenter, epg)
                )
            presenter.disposables.add(disposable)
        }
    }
}
