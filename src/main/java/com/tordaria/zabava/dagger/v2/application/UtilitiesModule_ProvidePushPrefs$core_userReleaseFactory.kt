/*
 * Returns the CorePreferences.instance object as IPushPrefs for injection through Provider.get().
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider
import ru.rt.video.app.push.api.IPushPrefs

class `UtilitiesModule_ProvidePushPrefs$core_userReleaseFactory`(val module: UtilitiesModule) : Provider<IPushPrefs> {
    override fun get(): IPushPrefs {
        // If instance is null, the !! throws NullPointerException before any value is returned.
        val preferences = CorePreferences.instance!!
        UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
        return preferences
    }
}
