// Dagger factory (generated code kept in source form) for AnalyticsApiModule.provideApiUrlInterceptor.
package ru.rt.video.app.analytic.di

import dagger.internal.Preconditions
import javax.inject.Provider
import ru.rt.video.app.api.interceptor.ApiUrlInterceptor
import ru.rt.video.app.prefs.INetworkPrefs

/**
 * Provider that makes a new ApiUrlInterceptor on every get(); it caches nothing, so any
 * single-instance behaviour must come from the component around it.
 */
class AnalyticsApiModule_ProvideApiUrlInterceptorFactory(
    val module: AnalyticsApiModule,
    val corePreferencesProvider: Provider<INetworkPrefs>
) : Provider<ApiUrlInterceptor> {
    override fun get(): ApiUrlInterceptor {
        val interceptor = module.provideApiUrlInterceptor(corePreferencesProvider.get())
        // Throws NullPointerException with this message when the module method returns null.
        Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method")
        return interceptor
    }
}
