/*
 * Supplies a SessionIdInterceptor built from network preferences fetched on each get(). The main
 * OkHttpClient factory registers it as the first application interceptor, so every other
 * interceptor sees the request after it.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.prefs.INetworkPrefs

class `ApiModule_ProvideSessionIdInterceptor$network_userReleaseFactory`(
    val apiModule: ApiModule,
    val networkPrefsProvider: Provider<INetworkPrefs>
) : Provider<SessionIdInterceptor> {
    override fun get(): SessionIdInterceptor {
        val preferences = networkPrefsProvider.get()
        val interceptor = SessionIdInterceptor(preferences)
        UtcDates.G(interceptor, "Cannot return null from a non-@Nullable @Provides method")
        return interceptor
    }
}
