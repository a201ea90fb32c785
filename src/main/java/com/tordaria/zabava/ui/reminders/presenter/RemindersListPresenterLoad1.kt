/*
 * Zip combiner for loadReminders. It pairs the dictionary and the list so the subscriber can
 * destructure them as (reminderTypes, reminderList).
 */
package com.tordaria.zabava.ui.reminders.presenter

import io.reactivex.functions.BiFunction
import kotlin.Pair
import ru.rt.video.app.networkdata.data.RemindersDictionary
import ru.rt.video.app.networkdata.data.RemindersList

object RemindersListPresenterLoad1 : BiFunction<RemindersDictionary, RemindersList, Pair<RemindersDictionary, RemindersList>> {
    override fun apply(dict: RemindersDictionary, list: RemindersList): Pair<RemindersDictionary, RemindersList> {
        return Pair(dict, list)
    }

}
