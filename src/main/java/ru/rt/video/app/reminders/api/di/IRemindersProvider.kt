// Public entry points of the reminders feature, implemented by DaggerRemindersComponent.
package ru.rt.video.app.reminders.api.di

import ru.rt.video.app.reminders.api.INotificationTimeHelper
import ru.rt.video.app.reminders.api.IRemindersInteractor

interface IRemindersProvider {
    fun getRemindersInteractor(): IRemindersInteractor

    fun getNotificationTimeHelper(): INotificationTimeHelper
}
