/*
 * Passes the reminders list, with null as the second argument, to the blocked-account filter and
 * maps its result to Unit, the chain's final success value.
 */
package com.tordaria.zabava.interactors.splash

import io.reactivex.Single
import io.reactivex.functions.Function

import ru.rt.video.app.networkdata.data.RemindersList

class SplashInteractorInitialize12<T, R>(
        private val interactor: SplashInteractor
) : Function<RemindersList, Single<out Unit>> {
    override fun apply(reminderList: RemindersList): Single<out Unit> {
        return interactor.blockedAccountInteractor.filterBlockedAccount(reminderList, null).map { Unit }
    }
}
