/*
 * Provides CorePreferences.instance as IAppRatingPrefs, so rating preferences use the same object
 * as the other preference providers in this package.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs

class UtilitiesModule_ProvideRatingPrefsFactory(val module: UtilitiesModule) : Provider<IAppRatingPrefs> {
    override fun get(): IAppRatingPrefs {
        // Throws NullPointerException when instance is unset.
        val preferences = CorePreferences.instance!!
        UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
        return preferences
    }
}
