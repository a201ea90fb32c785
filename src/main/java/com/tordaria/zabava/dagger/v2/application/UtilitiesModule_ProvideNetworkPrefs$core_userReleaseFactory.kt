/*
 * Returns the CorePreferences.instance object, typed as INetworkPrefs, through the Provider
 * interface.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider
import ru.rt.video.app.prefs.INetworkPrefs

class `UtilitiesModule_ProvideNetworkPrefs$core_userReleaseFactory`(val module: UtilitiesModule) : Provider<INetworkPrefs> {
    override fun get(): INetworkPrefs {
        // The !! throws NullPointerException if instance is unset, so preferences must exist
        // before injection.
        val preferences = CorePreferences.instance!!
        UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
        return preferences
    }
}
