/*
 * Supplies a RequestTimeoutInterceptor built from network preferences. The main client adds it
 * after setting the fixed 5 s connect and 15 s read timeouts, and the payments client passes it to
 * apiModule.buildOkHttpClient.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor
import ru.rt.video.app.prefs.INetworkPrefs

class ApiModule_ProvideRequestTimeoutInterceptorFactory(
    val apiModule: ApiModule,
    val networkPrefsProvider: Provider<INetworkPrefs>
) : Provider<RequestTimeoutInterceptor> {

    override fun get(): RequestTimeoutInterceptor {
        val corePreferences = networkPrefsProvider.get()
        val interceptor = RequestTimeoutInterceptor(corePreferences)
        UtcDates.G(interceptor, "Cannot return null from a non-@Nullable @Provides method")
        return interceptor
    }
}
