/*
 * Serves CorePreferences.instance as IProfilePrefs. Each get() reads instance again, so it returns
 * whatever object instance holds at that moment.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider
import ru.rt.video.app.profile.api.preferences.IProfilePrefs

class `UtilitiesModule_ProvideProfilePrefs$core_userReleaseFactory`(val module: UtilitiesModule) : Provider<IProfilePrefs> {
    override fun get(): IProfilePrefs {
        // The non-null assertion makes get() throw NullPointerException if instance is not set.
        val preferences = CorePreferences.instance!!
        UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
        return preferences
    }
}
