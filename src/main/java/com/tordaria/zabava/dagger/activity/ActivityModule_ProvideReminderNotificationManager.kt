/*
 * Builds a new ReminderNotificationManager on each get(), reading an ActivityHolder,
 * CorePreferences and Rx schedulers from its three providers in constructor order.
 */
package com.tordaria.zabava.dagger.activity

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationManager
import com.tordaria.zabava.utils.CorePreferences
import javax.inject.Provider
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class `ActivityModule_ProvideReminderNotificationManager$tv_userReleaseFactory`(
    @JvmField val module: ActivityModule,
    @JvmField val activityHolderProvider: Provider<ActivityHolder>,
    @JvmField val corePreferencesProvider: Provider<CorePreferences>,
    @JvmField val rxSchedulersProvider: Provider<RxSchedulersAbs>
) : Provider<ReminderNotificationManager> {

    override fun get(): ReminderNotificationManager {
        // The manager takes the ActivityHolder rather than the activity, and
        // ActivityHolder.activity is a var, so the activity it reaches is whichever one the holder
        // points to at that time.
        val activityHolder = activityHolderProvider.get()
        val corePreferences = corePreferencesProvider.get()
        val schedulersprovider = rxSchedulersProvider.get()
        val manager = ReminderNotificationManager(activityHolder, corePreferences, schedulersprovider)
        UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method")
        return manager
    }
}
