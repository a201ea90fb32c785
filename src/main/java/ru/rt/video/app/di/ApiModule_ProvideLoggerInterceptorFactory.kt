/*
 * Supplies the LoggerInterceptor binding with an ApiLoggerInterceptor. It is built from network
 * preferences and LogApiManager, both taken from their Providers on each get().
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.log.ApiLoggerInterceptor
import ru.rt.video.app.log.LoggerInterceptor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.log.LogApiManager

class ApiModule_ProvideLoggerInterceptorFactory(
    val apiModule: ApiModule,
    val prefsProvider: Provider<INetworkPrefs>,
    val logApiManagerProvider: Provider<LogApiManager>
) : Provider<LoggerInterceptor> {
    override fun get(): LoggerInterceptor {
        val preferences = prefsProvider.get()
        val logApiManager = logApiManagerProvider.get()
        // The OkHttp client factories in this module take Provider<LoggerInterceptor>, which is
        // the type this factory returns, so they never name the concrete class.
        val interceptor = ApiLoggerInterceptor(preferences, logApiManager)
        UtcDates.G(interceptor, "Cannot return null from a non-@Nullable @Provides method")
        return interceptor
    }
}
