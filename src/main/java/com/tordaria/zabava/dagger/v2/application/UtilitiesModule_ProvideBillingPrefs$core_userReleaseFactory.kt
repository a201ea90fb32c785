/*
 * Serves the shared CorePreferences instance as IBillingPrefs, so billing code and the other
 * preference factories here read and write the same object.
 */
package com.tordaria.zabava.dagger.v2.application

import ru.rt.video.app.billing.api.preferences.IBillingPrefs
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider

class `UtilitiesModule_ProvideBillingPrefs$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule) : Provider<IBillingPrefs> {

  override fun get(): IBillingPrefs {
    // Throws NullPointerException if instance has not been assigned when get() runs.
    val preferences = CorePreferences.instance!!
    UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
    return preferences
  }
}
