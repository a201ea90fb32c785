/*
 * Gives a context whose configuration carries the given language, so resources resolved through it
 * use that locale. It also makes that locale the JVM default.
 */
package com.tordaria.zabava.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

class CustomLocalContextWrapper(context: Context?, language: String?) : ContextWrapper(CustomLocalContextWrapper.createLocalizedContext(context, language)) {

    companion object {
        private fun createLocalizedContext(context: Context?, language: String?): Context {
            // An empty Configuration overrides only the locale in the derived context.
            val currentConfiguration = Configuration()

            val locale = Locale(language)
            Locale.setDefault(locale)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentConfiguration.setLocale(locale)
            } else {
                @Suppress("DEPRECATION")
                currentConfiguration.locale = locale
            }

            return context!!.createConfigurationContext(currentConfiguration)
        }
    }
}
