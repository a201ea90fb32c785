// Dagger factory (generated code kept in source form) for AnalyticsApiModule.provideRequestTimeoutInterceptor.
package ru.rt.video.app.analytic.di

import dagger.internal.Preconditions
import javax.inject.Provider
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor
import ru.rt.video.app.prefs.INetworkPrefs

/**
 * Creates a RequestTimeoutInterceptor on each get() from the current INetworkPrefs provider value;
 * no instance is kept.
 */
class AnalyticsApiModule_ProvideRequestTimeoutInterceptorFactory(
    val module: AnalyticsApiModule,
    val corePreferencesProvider: Provider<INetworkPrefs>
) : Provider<RequestTimeoutInterceptor> {
    override fun get(): RequestTimeoutInterceptor {
        val interceptor = module.provideRequestTimeoutInterceptor(corePreferencesProvider.get())
        // A null result from the module is rejected here with NullPointerException rather than
        // passed on to the caller.
        Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method")
        return interceptor
    }
}
