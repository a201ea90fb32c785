/*
 * Builds a new SmartLockManager for each get() and passes it the FragmentActivity from its
 * provider directly. It therefore receives that particular activity instance, unlike Router and
 * ReminderNotificationManager, which get the replaceable ActivityHolder.
 */
package com.tordaria.zabava.dagger.activity

import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.smartlock.SmartLockManager
import javax.inject.Provider

class `ActivityModule_ProvideSmartLockManager$tv_userReleaseFactory`(
    @JvmField val module: ActivityModule,
    @JvmField val activityProvider: Provider<FragmentActivity>
) : Provider<SmartLockManager> {

    override fun get(): SmartLockManager {
        val activity = activityProvider.get()
        val manager = SmartLockManager(activity)
        UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method")
        return manager
    }
}
