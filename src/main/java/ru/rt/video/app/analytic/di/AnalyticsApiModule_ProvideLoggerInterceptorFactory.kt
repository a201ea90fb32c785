// Dagger factory (generated code kept in source form) for AnalyticsApiModule.provideLoggerInterceptor.
package ru.rt.video.app.analytic.di

import dagger.internal.Preconditions
import javax.inject.Provider
import ru.rt.video.app.analytic.log.LogSpyManager
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.log.LoggerInterceptor

/**
 * Provider for the logger interceptor; each get() reads both providers and calls the module once,
 * caching nothing.
 */
class AnalyticsApiModule_ProvideLoggerInterceptorFactory(
    val module: AnalyticsApiModule,
    val preferencesProvider: Provider<IAnalyticPrefs>,
    val logSpyManagerProvider: Provider<LogSpyManager>
) : Provider<LoggerInterceptor> {
    override fun get(): LoggerInterceptor {
        // The prefs and LogSpyManager are fetched at call time, so each result sees whatever those
        // providers return then.
        val interceptor = module.provideLoggerInterceptor(preferencesProvider.get(), logSpyManagerProvider.get())
        // A null from the module becomes NullPointerException here.
        Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method")
        return interceptor
    }
}
