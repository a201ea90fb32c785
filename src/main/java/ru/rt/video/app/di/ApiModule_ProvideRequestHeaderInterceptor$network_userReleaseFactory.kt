/*
 * Supplies a RequestHeaderInterceptor built from network preferences fetched at get() time. The
 * main OkHttpClient factory adds it fourth in its interceptor chain, right after the URL
 * interceptor.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.api.interceptor.RequestHeaderInterceptor
import ru.rt.video.app.prefs.INetworkPrefs

class `ApiModule_ProvideRequestHeaderInterceptor$network_userReleaseFactory`(
    val apiModule: ApiModule,
    val networkPrefsProvider: Provider<INetworkPrefs>
) : Provider<RequestHeaderInterceptor> {

    override fun get(): RequestHeaderInterceptor {
        val preferences = networkPrefsProvider.get()
        val interceptor = RequestHeaderInterceptor(preferences)
        UtcDates.G(interceptor, "Cannot return null from a non-@Nullable @Provides method")
        return interceptor
    }
}
