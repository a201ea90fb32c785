/*
 * Ignores the billing-availability flag it receives and fetches reminders for EPG content. The
 * next step hands that list to the blocked-account filter.
 */
package com.tordaria.zabava.interactors.splash

import io.reactivex.Single
import io.reactivex.functions.Function

import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.RemindersList

class SplashInteractorInitialize11<T, R>(
        private val interactor: SplashInteractor
) : Function<Boolean, Single<RemindersList>> {
    override fun apply(available: Boolean): Single<RemindersList> {
        return interactor.remindersInteractor.get().fetchReminders(ContentType.EPG)
    }
}
