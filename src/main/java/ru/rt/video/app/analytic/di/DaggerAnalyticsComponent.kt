/*
 * Builds and holds the analytics object graph. The init block wires a chain of providers, and the
 * override getters and inject methods read from that chain. Values that come from the host are
 * fetched through IAnalyticsDependencies on every request. Module-made objects, such as the HTTP
 * client, the spy API and the analytic manager, are wrapped by DoubleCheck, so each is created
 * once per component and then reused. Nothing is built until a getter or inject method first calls
 * get(), which then pulls its inputs through the chain.
 */
package ru.rt.video.app.analytic.di

import android.app.UiModeManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.google.android.material.datepicker.UtcDates
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import io.reactivex.Scheduler
import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.rt.video.app.IpApiInteractor
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppLifecycleObserver
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.analytic.api.ISpyApi
import ru.rt.video.app.analytic.events.AnalyticEventHelper
import ru.rt.video.app.analytic.helpers.ISpyAnalyticsDispatcher
import ru.rt.video.app.analytic.helpers.MediaPlayerAnalyticsHelper
import ru.rt.video.app.analytic.helpers.TvPlayerAnalyticsHelper
import ru.rt.video.app.analytic.interactor.ISpyAnalyticsInteractor
import ru.rt.video.app.analytic.log.LogSpyManager
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.analytic.repository.IAnalyticsRepository
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.analytic.service.SpyEventsSendService
import ru.rt.video.app.analytic.service.SpyEventsSendServiceWorkManager
import ru.rt.video.app.analytic.utils.SQMAnalyticHelper
import ru.rt.video.app.analytic.utils.SQMPlayerAnalyticHelper
import ru.rt.video.app.api.interceptor.ApiUrlInterceptor
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor
import ru.rt.video.app.log.LoggerInterceptor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * analyticsModule is kept as a property for initialize. apiModule is not stored: it reaches the
 * API factories only through the initialize call in the init block.
 */
class DaggerAnalyticsComponent(
    val analyticsModule: AnalyticsModule,
    apiModule: AnalyticsApiModule,
    val dependencies: IAnalyticsDependencies
) : AnalyticsComponent {

    /**
     * The fields fall into two groups. Pass-through providers ask dependencies on every get().
     * DoubleCheck-wrapped providers build their value once per component.
     */
    lateinit var gsonProvider: Provider<Gson>

    lateinit var analyticPrefsProvider: Provider<IAnalyticPrefs>

    lateinit var memoryManagerProvider: Provider<MemoryManager>

    lateinit var logSpyManagerProvider: Provider<LogSpyManager>

    lateinit var loggerInterceptorProvider: Provider<LoggerInterceptor>

    lateinit var configProviderProvider: Provider<IConfigProvider>

    lateinit var networkPrefsProvider: Provider<INetworkPrefs>

    lateinit var apiUrlInterceptorProvider: Provider<ApiUrlInterceptor>

    lateinit var requestTimeoutInterceptorProvider: Provider<RequestTimeoutInterceptor>

    lateinit var spyOkHttpClientProvider: Provider<OkHttpClient>

    lateinit var spyApiProvider: Provider<ISpyApi>

    lateinit var ipApiInteractorProvider: Provider<IpApiInteractor>

    lateinit var systemInfoLoaderProvider: Provider<SystemInfoLoader>

    lateinit var connectivityManagerProvider: Provider<ConnectivityManager>

    lateinit var appSignatureInspectorProvider: Provider<IAppSignatureInspector>

    lateinit var resourceResolverProvider: Provider<IResourceResolver>

    lateinit var rxSchedulersAbsProvider: Provider<RxSchedulersAbs>

    lateinit var analyticEventHelperProvider: Provider<AnalyticEventHelper>

    lateinit var contextProvider: Provider<Context>

    lateinit var appsFlyerEventsSenderProvider: Provider<AnalyticEventsSender>

    lateinit var appsFlyerAnalyticManagerProvider: Provider<AppsFlyerAnalyticManager>

    lateinit var analyticsRepositoryProvider: Provider<IAnalyticsRepository>

    lateinit var spyAnalyticsDispatcherProvider: Provider<ISpyAnalyticsDispatcher>

    lateinit var schedulerProvider: Provider<Scheduler>

    /**
     * This is the single interactor fed by the repository, prefs, schedulers, spy API, dispatcher
     * and the cached Scheduler. Both inject methods hand out this same instance.
     */
    lateinit var spyAnalyticsInteractorProvider: Provider<ISpyAnalyticsInteractor>

    lateinit var analyticEventsSenderProvider: Provider<AnalyticEventsSender>

    /**
     * This cached manager is shared by the media and TV helpers, the SQM player helper and the
     * lifecycle observer.
     */
    lateinit var analyticManagerProvider: Provider<AnalyticManager>

    lateinit var appLifecycleObserverProvider: Provider<AppLifecycleObserver>

    override fun getMediaPlayerAnalyticsHelper(): MediaPlayerAnalyticsHelper {
        // The manager comes from the cached provider, but the schedulers are read straight from
        // dependencies rather than through rxSchedulersAbsProvider. Each call returns a new
        // helper.
        val analyticManager = analyticManagerProvider.get()
        val rxSchedulersAbs = dependencies.getRxSchedulersAbs()
        UtcDates.G(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method")
        return MediaPlayerAnalyticsHelper(
            analyticManager,
            rxSchedulersAbs
        )
    }

    /**
     * Builds a fresh helper on each call with nothing cached. The Wi-Fi and UI mode managers are
     * looked up from the supplied Context at the moment of the call.
     */
    override fun getSqmAnalyticHelper(): SQMAnalyticHelper {
        val connectivityManager = dependencies.getConnectivityManager()
        UtcDates.G(connectivityManager, "Cannot return null from a non-@Nullable component method")
        val context = dependencies.getContext()
        UtcDates.G(context, "Cannot return null from a non-@Nullable component method")
        val analyticPrefs = dependencies.getAnalyticPrefs()
        UtcDates.G(analyticPrefs, "Cannot return null from a non-@Nullable component method")
        // The as casts target non-null types, so if the Context returns null for either system
        // service, the cast throws instead of passing null on.
        return SQMAnalyticHelper(
            context = context,
            connectivityManager = connectivityManager,
            wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager,
            manager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager,
            prefs = analyticPrefs
        )
    }

    /**
     * Returns the per-component singleton. The first call builds the event sender, event helper
     * and spy interactor chain behind it.
     */
    override fun getAnalyticManager(): AnalyticManager {
        return analyticManagerProvider.get()
    }

    /**
     * Returns the singleton. The first call creates it from the event helper, the schedulers and
     * the AppsFlyer events sender, all through their providers.
     */
    override fun getAppsFlyerAnalyticManager(): AppsFlyerAnalyticManager {
        return appsFlyerAnalyticManagerProvider.get()
    }

    /**
     * Assigns the service's fields directly, so the service must be injected before it reads
     * spyAnalyticsInteractor or scheduler.
     */
    override fun inject(service: SpyEventsSendService) {
        analyticsRepositoryProvider.get()
        service.spyAnalyticsInteractor = spyAnalyticsInteractorProvider.get()
        service.scheduler = schedulerProvider.get()
    }

    /**
     * Wired the same way as getMediaPlayerAnalyticsHelper: a new helper on each call, sharing the
     * cached manager.
     */
    override fun getTvPlayerAnalyticsHelper(): TvPlayerAnalyticsHelper {
        val analyticManager = analyticManagerProvider.get()
        val rxSchedulersAbs = dependencies.getRxSchedulersAbs()
        UtcDates.G(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method")
        return TvPlayerAnalyticsHelper(
            analyticManager,
            rxSchedulersAbs
        )
    }

    /**
     * Calls getSqmAnalyticHelper, so each result wraps its own new SQMAnalyticHelper while sharing
     * the one AnalyticManager.
     */
    override fun getSqmPlayerAnalyticHelper(): SQMPlayerAnalyticHelper {
        return SQMPlayerAnalyticHelper(
            analyticManagerProvider.get(),
            getSqmAnalyticHelper()
        )
    }

    /**
     * Cached per component. The first use builds it from the module, using the MemoryManager
     * fetched from dependencies.
     */
    override fun getLogSpyManager(): LogSpyManager {
        return logSpyManagerProvider.get()
    }

    /**
     * The interactor assigned here is the same singleton that SpyEventsSendService receives.
     */
    override fun inject(service: SpyEventsSendServiceWorkManager) {
        analyticsRepositoryProvider.get()
        service.spyAnalyticsInteractor = spyAnalyticsInteractorProvider.get()
        // The scheduler is resolved but not injected.
        schedulerProvider.get()
    }

    /**
     * Cached. Creating it the first time also builds the AnalyticManager chain, because its
     * factory is given analyticManagerProvider.
     */
    override fun getAppLifecycleObserver(): AppLifecycleObserver {
        return appLifecycleObserverProvider.get()
    }

    /**
     * initialize must run before any getter, because every override reads lateinit provider fields
     * that are assigned only there.
     */
    init {
        initialize(apiModule)
    }

    /**
     * Not wrapped by DoubleCheck in initialize, so whether Gson is reused depends only on what the
     * host's getGson() returns.
     */
    class GsonProvider(val dependencies: IAnalyticsDependencies) : Provider<Gson> {
        override fun get(): Gson {
            val gson = dependencies.getGson()
            UtcDates.G(gson, "Cannot return null from a non-@Nullable component method")
            return gson
        }
    }

    class AnalyticPrefsProvider(
        val dependencies: IAnalyticsDependencies
    ) : Provider<IAnalyticPrefs> {
        override fun get(): IAnalyticPrefs {
            val analyticPrefs = dependencies.getAnalyticPrefs()
            UtcDates.G(analyticPrefs, "Cannot return null from a non-@Nullable component method")
            return analyticPrefs
        }
    }

    class MemoryManagerProvider(
        val dependencies: IAnalyticsDependencies
    ) : Provider<MemoryManager> {
        override fun get(): MemoryManager {
            val memoryManager = dependencies.getMemoryManager()
            UtcDates.G(memoryManager, "Cannot return null from a non-@Nullable component method")
            return memoryManager
        }
    }

    class ConfigProviderProvider(
        val dependencies: IAnalyticsDependencies
    ) : Provider<IConfigProvider> {
        override fun get(): IConfigProvider {
            val configProvider = dependencies.getConfigProvider()
            UtcDates.G(configProvider, "Cannot return null from a non-@Nullable component method")
            return configProvider
        }
    }

    class NetworkPrefsProvider(
        val dependencies: IAnalyticsDependencies
    ) : Provider<INetworkPrefs> {
        override fun get(): INetworkPrefs {
            val networkPrefs = dependencies.getNetworkPrefs()
            UtcDates.G(networkPrefs, "Cannot return null from a non-@Nullable component method")
            return networkPrefs
        }
    }

    class IpApiInteractorProvider(
        val dependencies: IAnalyticsDependencies
    ) : Provider<IpApiInteractor> {
        override fun get(): IpApiInteractor {
            val ipApiInteractor = dependencies.getIpApiInteractor()
            UtcDates.G(ipApiInteractor, "Cannot return null from a non-@Nullable component method")
            return ipApiInteractor
        }
    }

    /**
     * Backed by getHelpInteractor, the only getter in IAnalyticsDependencies that returns
     * SystemInfoLoader.
     */
    class SystemInfoLoaderProvider(
        val dependencies: IAnalyticsDependencies
    ) : Provider<SystemInfoLoader> {
        override fun get(): SystemInfoLoader {
            val systemInfoLoader = dependencies.getHelpInteractor()
            UtcDates.G(systemInfoLoader, "Cannot return null from a non-@Nullable component method")
            return systemInfoLoader
        }
    }

    class ConnectivityManagerProvider(
        val dependencies: IAnalyticsDependencies
    ) : Provider<ConnectivityManager> {
        override fun get(): ConnectivityManager {
            val connectivityManager = dependencies.getConnectivityManager()
            UtcDates.G(connectivityManager, "Cannot return null from a non-@Nullable component method")
            return connectivityManager
        }
    }

    class AppSignatureInspectorProvider(
        val dependencies: IAnalyticsDependencies
    ) : Provider<IAppSignatureInspector> {
        override fun get(): IAppSignatureInspector {
            val appSignatureInspector = dependencies.getAppSignatureInspector()
            UtcDates.G(appSignatureInspector, "Cannot return null from a non-@Nullable component method")
            return appSignatureInspector
        }
    }

    class ResourceResolverProvider(
        val dependencies: IAnalyticsDependencies
    ) : Provider<IResourceResolver> {
        override fun get(): IResourceResolver {
            val resourceResolver = dependencies.getResourceResolver()
            UtcDates.G(resourceResolver, "Cannot return null from a non-@Nullable component method")
            return resourceResolver
        }
    }

    class RxSchedulersAbsProvider(
        val dependencies: IAnalyticsDependencies
    ) : Provider<RxSchedulersAbs> {
        override fun get(): RxSchedulersAbs {
            val rxSchedulersAbs = dependencies.getRxSchedulersAbs()
            UtcDates.G(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method")
            return rxSchedulersAbs
        }
    }

    /**
     * Used by the AppsFlyer sender, repository and spy dispatcher factories. The SQM helper
     * instead reads getContext directly.
     */
    class ContextProvider(
        val dependencies: IAnalyticsDependencies
    ) : Provider<Context> {
        override fun get(): Context {
            val context = dependencies.getContext()
            UtcDates.G(context, "Cannot return null from a non-@Nullable component method")
            return context
        }
    }

    /**
     * Order matters here. Each provider is assigned before it is passed to a later factory,
     * because reading an unassigned lateinit field throws at once. For example,
     * logSpyManagerProvider needs memoryManagerProvider, and loggerInterceptorProvider then needs
     * logSpyManagerProvider.
     */
    private fun initialize(apiModule: AnalyticsApiModule) {
        gsonProvider = GsonProvider(dependencies)
        analyticPrefsProvider = AnalyticPrefsProvider(dependencies)
        memoryManagerProvider = MemoryManagerProvider(dependencies)
        // DoubleCheck makes the first get() create the value, and every later call returns that
        // same object. It locks so that concurrent first calls still yield one instance.
        logSpyManagerProvider = DoubleCheck.provider(
            `AnalyticsModule_ProvideSpyLogManager$analytic_userReleaseFactory`(analyticsModule, memoryManagerProvider)
        )
        loggerInterceptorProvider = DoubleCheck.provider(
            AnalyticsApiModule_ProvideLoggerInterceptorFactory(
                apiModule, analyticPrefsProvider, logSpyManagerProvider
            )
        )
        configProviderProvider = ConfigProviderProvider(dependencies)
        networkPrefsProvider = NetworkPrefsProvider(dependencies)
        apiUrlInterceptorProvider = DoubleCheck.provider(
            AnalyticsApiModule_ProvideApiUrlInterceptorFactory(apiModule, networkPrefsProvider)
        )
        requestTimeoutInterceptorProvider = DoubleCheck.provider(
            AnalyticsApiModule_ProvideRequestTimeoutInterceptorFactory(
                apiModule, networkPrefsProvider
            )
        )
        // The client combines prefs, config and three interceptors: logger, API URL and request
        // timeout. Being cached, one client backs the spy API for the component's whole life.
        spyOkHttpClientProvider = DoubleCheck.provider(
            AnalyticsApiModule_ProvideSpyOkHttpClientFactory(apiModule, analyticPrefsProvider,
                loggerInterceptorProvider, configProviderProvider, apiUrlInterceptorProvider,
                requestTimeoutInterceptorProvider
            )
        )
        spyApiProvider = DoubleCheck.provider(
            AnalyticsApiModule_ProvideSpyApiFactory(apiModule, gsonProvider, spyOkHttpClientProvider)
        )
        ipApiInteractorProvider = IpApiInteractorProvider(dependencies)
        systemInfoLoaderProvider = SystemInfoLoaderProvider(dependencies)
        connectivityManagerProvider = ConnectivityManagerProvider(dependencies)
        appSignatureInspectorProvider = AppSignatureInspectorProvider(dependencies)
        resourceResolverProvider = ResourceResolverProvider(dependencies)
        rxSchedulersAbsProvider = RxSchedulersAbsProvider(dependencies)
        // The event helper takes eight inputs, seven of them pass-through host values, plus the
        // cached analytic prefs provider that many other factories also share.
        analyticEventHelperProvider = DoubleCheck.provider(
            `AnalyticsModule_ProvideAnalyticEventHelper$analytic_userReleaseFactory`(
                analyticsModule,
                ipApiInteractorProvider,
                systemInfoLoaderProvider, analyticPrefsProvider, connectivityManagerProvider,
                appSignatureInspectorProvider, configProviderProvider, resourceResolverProvider,
                rxSchedulersAbsProvider
            )
        )
        contextProvider = ContextProvider(dependencies)
        // Held apart from analyticEventsSenderProvider. Both fields have the AnalyticEventsSender
        // type, but they come from different factories and give different instances.
        appsFlyerEventsSenderProvider = DoubleCheck.provider(
            AnalyticsModule_ProvideAppsyFlyerEventsSenderFactory(
                analyticsModule,
                contextProvider, configProviderProvider
            )
        )
        appsFlyerAnalyticManagerProvider = DoubleCheck.provider(
            `AnalyticsModule_ProvideAppsFlyerAnalyticManager$analytic_userReleaseFactory`(
                analyticsModule,
                analyticEventHelperProvider, rxSchedulersAbsProvider, appsFlyerEventsSenderProvider
            )
        )
        analyticsRepositoryProvider = DoubleCheck.provider(
            `AnalyticsModule_ProvideAnalyticRepository$analytic_userReleaseFactory`(analyticsModule, contextProvider)
        )
        spyAnalyticsDispatcherProvider = DoubleCheck.provider(
            `AnalyticsModule_ProvideSpyAnalyticsDispatcher$analytic_userReleaseFactory`(analyticsModule, contextProvider)
        )
        // This factory takes only the module, so the Scheduler depends on nothing from the host.
        // The same cached Scheduler goes to the interactor and to SpyEventsSendService.
        schedulerProvider = DoubleCheck.provider(
            `AnalyticsModule_ProvideSpyScheduler$analytic_userReleaseFactory`(analyticsModule)
        )
        spyAnalyticsInteractorProvider = DoubleCheck.provider(
            `AnalyticsModule_ProvideSpyAnalyticsInteractor$analytic_userReleaseFactory`(analyticsModule,
                analyticsRepositoryProvider, analyticPrefsProvider, rxSchedulersAbsProvider,
                spyApiProvider, spyAnalyticsDispatcherProvider, schedulerProvider
            )
        )
        // This sender sits on top of the spy interactor, which ties the analytic manager below to
        // the repository, spy API and HTTP client chain.
        analyticEventsSenderProvider = DoubleCheck.provider(
            `AnalyticsModule_ProvideAnalyticEventsSender$analytic_userReleaseFactory`(analyticsModule,
                spyAnalyticsInteractorProvider, configProviderProvider
            )
        )
        // The manager combines both the spy-backed events sender and the event helper, along with
        // prefs and schedulers.
        analyticManagerProvider = DoubleCheck.provider(
            `AnalyticsModule_ProvideAnalyticManager$analytic_userReleaseFactory`(
                analyticsModule,
                analyticEventsSenderProvider, analyticEventHelperProvider, analyticPrefsProvider,
                rxSchedulersAbsProvider
            )
        )
        // The observer depends on the cached manager and on prefs, so it must be assigned after
        // analyticManagerProvider.
        appLifecycleObserverProvider = DoubleCheck.provider(
            `AnalyticsModule_ProvideAppLifecycleObserver$analytic_userReleaseFactory`(
                analyticsModule,
                analyticManagerProvider, analyticPrefsProvider
            )
        )
    }

    /**
     * Only the dependencies object has to be supplied. Both modules are created with their
     * no-argument constructors inside build.
     */
    class Builder {
        private var iAnalyticsDependencies: IAnalyticsDependencies? = null

        fun iAnalyticsDependencies(iAnalyticsDependencies: IAnalyticsDependencies): Builder {
            this.iAnalyticsDependencies = iAnalyticsDependencies
            return this
        }

        fun build(): AnalyticsComponent {
            // Throws IllegalStateException naming IAnalyticsDependencies if the setter was never
            // called, so the !! below cannot see null.
            Preconditions.checkBuilderRequirement(iAnalyticsDependencies, IAnalyticsDependencies::class.java)
            // Each build() makes a new component with its own DoubleCheck caches, so two
            // components never share their singletons.
            return DaggerAnalyticsComponent(AnalyticsModule(), AnalyticsApiModule(), iAnalyticsDependencies!!)
        }
    }

    /**
     * Typical use is builder().iAnalyticsDependencies(deps).build().
     */
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
