/*
 * Returns the CorePreferences.instance object, typed as IGlidePrefs, to callers of the Provider
 * interface.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider
import ru.rt.video.app.glide.preference.IGlidePrefs

class `UtilitiesModule_ProvideGlidePrefs$core_userReleaseFactory`(val module: UtilitiesModule) : Provider<IGlidePrefs> {
    override fun get(): IGlidePrefs {
        // The !! throws NullPointerException if instance has not been set yet, so preferences must
        // exist before get() is called.
        val preferences = CorePreferences.instance!!
        UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
        return preferences
    }
}
