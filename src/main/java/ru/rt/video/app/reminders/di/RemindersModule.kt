// Dagger module of the reminders feature, as used by DaggerRemindersComponent.
package ru.rt.video.app.reminders.di

import dagger.Module
import dagger.Provides
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.reminders.NotificationTimeHelper
import ru.rt.video.app.reminders.RemindersInteractor
import ru.rt.video.app.reminders.api.INotificationTimeHelper
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver

/**
 * Supplies the reminders implementations behind their interfaces; neither provider method has a
 * scope annotation.
 */
@Module
class RemindersModule {

    /**
     * Without a scope, Dagger calls this for every injection, and each RemindersInteractor has its
     * own subject, so observers see only the changes made through the same instance.
     */
    @Provides
    fun provideRemindersInteractor(remoteApi: IRemoteApi, networkPrefs: INetworkPrefs): IRemindersInteractor {
        return RemindersInteractor(remoteApi, networkPrefs)
    }

    /**
     * Being internal, this method can be called only from code within the reminders module, where
     * its generated factory also lives.
     */
    @Provides
    internal fun provideNotificationTimeHelper(resourceResolver: IResourceResolver): INotificationTimeHelper {
        return NotificationTimeHelper(resourceResolver)
    }
}
