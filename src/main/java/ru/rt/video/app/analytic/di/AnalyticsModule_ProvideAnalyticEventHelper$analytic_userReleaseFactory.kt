/*
 * Builds an AnalyticEventHelper for the dependency graph. get() asks each of the eight injected
 * providers for its object and passes the results to the helper's constructor. The class keeps no
 * state beyond the providers it is given, and every call to get() constructs a new helper.
 */
package ru.rt.video.app.analytic.di

import android.net.ConnectivityManager
import javax.inject.Provider
import ru.rt.video.app.IpApiInteractor
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.events.AnalyticEventHelper
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class `AnalyticsModule_ProvideAnalyticEventHelper$analytic_userReleaseFactory`(
    @JvmField val module: AnalyticsModule,
    @JvmField val ipApiInteractorProvider: Provider<IpApiInteractor>,
    @JvmField val systemInfoLoaderProvider: Provider<SystemInfoLoader>,
    @JvmField val analyticPrefsProvider: Provider<IAnalyticPrefs>,
    @JvmField val connectivityManagerProvider: Provider<ConnectivityManager>,
    @JvmField val appSignatureInspectorProvider: Provider<IAppSignatureInspector>,
    @JvmField val configProviderProvider: Provider<IConfigProvider>,
    @JvmField val resourceResolverProvider: Provider<IResourceResolver>,
    @JvmField val rxSchedulersAbsProvider: Provider<RxSchedulersAbs>,
) : Provider<AnalyticEventHelper> {
    public override fun `get`(): AnalyticEventHelper {
        // Providers are resolved in the same order as the constructor parameters. A new dependency
        // has to be added both here and at the matching position in the constructor call below.
        val ipApiInteractor = ipApiInteractorProvider.`get`()
        val systemInfoLoader = systemInfoLoaderProvider.`get`()
        val corePreferences = analyticPrefsProvider.`get`()
        val connectivityManager = connectivityManagerProvider.`get`()
        val appSignatureInspector = appSignatureInspectorProvider.`get`()
        val configProvider = configProviderProvider.`get`()
        val resourceResolver = resourceResolverProvider.`get`()
        val rxSchedulersAbs = rxSchedulersAbsProvider.`get`()
        // The constructor takes its arguments by position, and the analytic prefs value goes third
        // under the local name corePreferences.
        return AnalyticEventHelper(
            ipApiInteractor,
            systemInfoLoader,
            corePreferences,
            connectivityManager,
            appSignatureInspector,
            configProvider,
            resourceResolver,
            rxSchedulersAbs
        )
    }
}
