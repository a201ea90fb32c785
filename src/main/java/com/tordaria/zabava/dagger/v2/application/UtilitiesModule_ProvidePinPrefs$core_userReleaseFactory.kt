/*
 * Exposes CorePreferences.instance as IPinPrefs through Provider, returning the object held in
 * instance rather than creating one.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider
import ru.rt.video.app.pincode.api.preferences.IPinPrefs

class `UtilitiesModule_ProvidePinPrefs$core_userReleaseFactory`(val module: UtilitiesModule) : Provider<IPinPrefs> {
    override fun get(): IPinPrefs {
        // Fails with NullPointerException if instance was never set.
        val preferences = CorePreferences.instance!!
        UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
        return preferences
    }
}
