/*
 * Builds the network layer's object graph from an ApiModule, an UpdateTokenModule and a
 * host-supplied INetworkDependencies, and exposes selected objects through the INetworkProvider
 * getters. The constructor runs initialize once, which creates one provider per binding in
 * dependency order. Most bindings are wrapped in DoubleCheck, so each object is built on its first
 * get() and reused for the component's lifetime. Objects owned by the host are reached through the
 * small adapter classes at the end, which ask INetworkDependencies afresh on every call. No object
 * is built during construction; work starts only when a getter, or a provider that depends on it,
 * calls get().
 */
package ru.rt.video.app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.material.datepicker.UtcDates;
import com.google.gson.Gson;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.rt.video.app.IpApiInteractor;
import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.api.DiscoverServicesApi;
import ru.rt.video.app.api.IIpApi;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.UpdateTokenApi;
import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory;
import ru.rt.video.app.api.interceptor.ApiUrlInterceptor;
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor;
import ru.rt.video.app.api.interceptor.IApiBalancer;
import ru.rt.video.app.api.interceptor.RequestHeaderInterceptor;
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor;
import ru.rt.video.app.api.interceptor.SessionIdInterceptor;
import ru.rt.video.app.api.interceptor.TokenAuthenticator;
import ru.rt.video.app.api.interceptor.TokenExpiredHelper;
import ru.rt.video.app.log.LoggerInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.ConnectionUtils;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.log.LogApiManager;
import ru.rt.video.app.utils.network.IQaNetworkHelper;

/**
 * Every Provider field is assigned exactly once, inside initialize, and then read by the getters.
 * Five fields hold OkHttpClient or Retrofit providers with different inputs, so the field name,
 * not the type, decides which client a consumer gets.
 */
public final class DaggerNetworkComponent implements INetworkProvider {

    /**
     * Gson is built once and passed to the IP API, both Retrofit factories, the call adapter
     * factory and the authenticator, so they all share one configured instance.
     */
    public Provider<Gson> gson;
    /**
     * Host-supplied prefs that are not cached here: each get() asks INetworkDependencies again.
     * Nearly every factory in initialize receives this provider.
     */
    public Provider<INetworkPrefs> networkPrefs;
    public Provider<MemoryManager> memoryManagerProvider;
    public Provider<LogApiManager> provideApiLogManagerProvider;
    public Provider<LoggerInterceptor> provideLoggerInterceptorProvider;
    public Provider<IConfigProvider> configProvider;
    public Provider<RequestTimeoutInterceptor> provideRequestTimeoutInterceptorProvider;
    /**
     * The "clean" client gets only the logger, prefs, config and timeout interceptor, with no
     * session id, URL, header, country or authenticator inputs. In this component it feeds only
     * the IP API.
     */
    public Provider<OkHttpClient> provideCleanOkHttpClientProvider;
    public Provider<IIpApi> provideIpApiProvider;
    public Provider<SessionIdInterceptor> provideSessionIdInterceptor$network_userReleaseProvider;
    public Provider<CountryNotSupportedInterceptor> provideCountryNotSupportedIntercator$network_userReleaseProvider;
    public Provider<ApiUrlInterceptor> provideApiUrlInterceptorProvider;
    public Provider<RequestHeaderInterceptor> provideRequestHeaderInterceptor$network_userReleaseProvider;
    public Provider<ConnectionUtils> provideConnectionUtilsProvider;
    public Provider<CacheManager> provideCacheManagerProvider;
    public Provider<TokenExpiredHelper> provideTokenExpiredHelperProvider;
    public Provider<IResourceResolver> provideResourceResolverProvider;
    /**
     * The discover client gets only prefs, the session id interceptor and config, and backs the
     * discover-services Retrofit.
     */
    public Provider<OkHttpClient> provideDiscoverOkHttpClientProvider;
    public Provider<Context> provideContextProvider;
    public Provider<IApiBalancer> provideApiBalancerProvider;
    public Provider<ApiCallAdapterFactory> provideApiCallAdapterFactory$network_userReleaseProvider;
    public Provider<Retrofit> provideDiscoverServerRetrofitProvider;
    public Provider<DiscoverServicesApi> provideDiscoverServerApiProvider;
    /**
     * The update-token client gets the same interceptor set as the main client but no
     * authenticator.
     */
    public Provider<OkHttpClient> provideUpdateTokenOkHttpClientProvider;
    /**
     * Despite the name, this holds the UpdateTokenApi built on the update-token client. The
     * main-API Retrofit is provideRetrofitProvider2.
     */
    public Provider<UpdateTokenApi> provideRetrofitProvider;
    public Provider<TokenAuthenticator> provideAuthenticatorProvider;
    /**
     * The main client joins the logger, session id, country, URL and header interceptors with
     * prefs, config, timeout and the token authenticator. It backs provideRetrofitProvider2 and
     * therefore the remote API.
     */
    public Provider<OkHttpClient> provideOkHttpClientProvider;
    public Provider<Retrofit> provideRetrofitProvider2;
    public Provider<IRemoteApi> provideRemoteApiProvider;
    /**
     * The payments client gets the logger, prefs, config, timeout interceptor and resource
     * resolver. getOkHttpClient returns this one.
     */
    public Provider<OkHttpClient> providePaymentsOkHttpClientProvider;
    public Provider<ConnectivityManager> provideConnectivityManagerProvider;
    public Provider<MemoryPolicyHelper> provideMemoryPolicyHelperProvider;
    public Provider<SystemInfoLoader> provideSystemInfoInteractor$network_userReleaseProvider;
    public Provider<IpApiInteractor> provideIpApiInteractor$network_userReleaseProvider;
    public Provider<IQaNetworkHelper> provideQaNetworkHelper$network_userReleaseProvider;

    /**
     * All providers exist once the constructor returns, so any getter may be called right away.
     * Only providers are created here, not the objects they supply.
     */
    public DaggerNetworkComponent(ApiModule apiModule, UpdateTokenModule updateTokenModule,
            INetworkDependencies networkDependencies) {
        initialize(apiModule, updateTokenModule, networkDependencies);
    }

    /**
     * Order matters here. Each factory is handed a field's current value, so a field passed before
     * it is assigned would hand over null. The one forward reference, the balancer, goes through a
     * DelegateFactory placeholder instead.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApiModule apiModule, final UpdateTokenModule updateTokenModule,
            final INetworkDependencies networkDependencies) {
        // DoubleCheck.provider caches the first get() result and returns that same instance
        // afterwards. Bindings created without it, such as the host adapters and the discover
        // Retrofit, fetch or build anew on every get().
        this.gson = DoubleCheck.provider(new ApiModule_ProvideGsonFactory(apiModule));
        this.networkPrefs = new ru_rt_video_app_di_INetworkDependencies_getNetworkPrefs(networkDependencies);
        this.memoryManagerProvider = new ru_rt_video_app_di_INetworkDependencies_getMemoryManager(networkDependencies);
        this.provideApiLogManagerProvider = DoubleCheck.provider(new ApiModule_ProvideApiLogManagerFactory(apiModule, memoryManagerProvider));
        this.provideLoggerInterceptorProvider = DoubleCheck.provider(new ApiModule_ProvideLoggerInterceptorFactory(apiModule, networkPrefs, provideApiLogManagerProvider));
        this.configProvider = new ru_rt_video_app_di_INetworkDependencies_getConfigProvider(networkDependencies);
        this.provideRequestTimeoutInterceptorProvider = DoubleCheck.provider(new ApiModule_ProvideRequestTimeoutInterceptorFactory(apiModule, networkPrefs));
        // The inputs that every client here shares (logger, prefs, config, timeout) are all
        // assigned above this line, so they can be passed to this and later client factories.
        this.provideCleanOkHttpClientProvider = DoubleCheck.provider(new ApiModule_ProvideCleanOkHttpClientFactory(apiModule, provideLoggerInterceptorProvider, networkPrefs, configProvider, provideRequestTimeoutInterceptorProvider));
        this.provideIpApiProvider = DoubleCheck.provider(new ApiModule_ProvideIpApiFactory(apiModule, gson, provideCleanOkHttpClientProvider));
        this.provideSessionIdInterceptor$network_userReleaseProvider = DoubleCheck.provider(new ApiModule_ProvideSessionIdInterceptor$network_userReleaseFactory(apiModule, networkPrefs));
        this.provideCountryNotSupportedIntercator$network_userReleaseProvider = DoubleCheck.provider(new ApiModule_ProvideCountryNotSupportedIntercatorFactory(apiModule, networkPrefs));
        this.provideApiUrlInterceptorProvider = DoubleCheck.provider(new ApiModule_ProvideApiUrlInterceptorFactory(apiModule, networkPrefs));
        this.provideRequestHeaderInterceptor$network_userReleaseProvider = DoubleCheck.provider(new ApiModule_ProvideRequestHeaderInterceptor$network_userReleaseFactory(apiModule, networkPrefs));
        this.provideConnectionUtilsProvider = new ru_rt_video_app_di_INetworkDependencies_getConnectionUtils(networkDependencies);
        this.provideCacheManagerProvider = new ru_rt_video_app_di_INetworkDependencies_getCacheManager(networkDependencies);
        // The token-expired helper depends only on prefs and the cache manager. It is cached and
        // shared by the balancer, the authenticator and getTokenExpiredHelper.
        this.provideTokenExpiredHelperProvider = DoubleCheck.provider(new UpdateTokenModule_ProvideTokenExpiredHelperFactory(updateTokenModule, networkPrefs, provideCacheManagerProvider));
        this.provideResourceResolverProvider = new ru_rt_video_app_di_INetworkDependencies_getResourceResolver(networkDependencies);
        this.provideDiscoverOkHttpClientProvider = DoubleCheck.provider(new ApiModule_ProvideDiscoverOkHttpClientFactory(apiModule, networkPrefs, provideSessionIdInterceptor$network_userReleaseProvider, configProvider));
        this.provideContextProvider = new ru_rt_video_app_di_INetworkDependencies_getContext(networkDependencies);
        // This is an empty placeholder, created before the real balancer can be built, so that the
        // call adapter factory and later the authenticator can take it. Calling get() on it before
        // setDelegate fails.
        this.provideApiBalancerProvider = new DelegateFactory<>();
        // The call adapter factory is cached and shared by the discover Retrofit, the update-token
        // API and the main Retrofit. Each of them therefore sees the same balancer through the
        // placeholder.
        this.provideApiCallAdapterFactory$network_userReleaseProvider = DoubleCheck.provider(new ApiModule_ProvideApiCallAdapterFactoryFactory(apiModule, provideContextProvider, gson, provideApiBalancerProvider));
        // This is not wrapped in DoubleCheck, so each get() builds a new Retrofit. Its only
        // consumer here is the cached discover API below, so in practice one instance is built
        // through this path.
        this.provideDiscoverServerRetrofitProvider = new ApiModule_ProvideDiscoverServerRetrofitFactory(apiModule, networkPrefs, provideResourceResolverProvider, provideDiscoverOkHttpClientProvider, provideApiCallAdapterFactory$network_userReleaseProvider);
        this.provideDiscoverServerApiProvider = DoubleCheck.provider(new ApiModule_ProvideDiscoverServerApiFactory(apiModule, provideDiscoverServerRetrofitProvider));
        // This list is the main client's list minus the authenticator. Each interceptor provider
        // is cached, so the same interceptor instances are shared with the main client.
        this.provideUpdateTokenOkHttpClientProvider = DoubleCheck.provider(new UpdateTokenModule_ProvideUpdateTokenOkHttpClientFactory(updateTokenModule, provideLoggerInterceptorProvider, networkPrefs, configProvider, provideRequestTimeoutInterceptorProvider, provideApiUrlInterceptorProvider, provideRequestHeaderInterceptor$network_userReleaseProvider, provideCountryNotSupportedIntercator$network_userReleaseProvider, provideSessionIdInterceptor$network_userReleaseProvider));
        this.provideRetrofitProvider = DoubleCheck.provider(new UpdateTokenModule_ProvideRetrofitFactory(updateTokenModule, gson, provideUpdateTokenOkHttpClientProvider, provideApiCallAdapterFactory$network_userReleaseProvider));
        // The real balancer needs connection utils, prefs, the token helper, the discover API and
        // the update-token API. Those two APIs reach back to the placeholder through the call
        // adapter factory, so the balancer can only be built after the placeholder exists.
        Provider<IApiBalancer> provider = DoubleCheck.provider(new UpdateTokenModule_ProvideApiBalancerFactory(updateTokenModule, provideConnectionUtilsProvider, networkPrefs, provideTokenExpiredHelperProvider, provideDiscoverServerApiProvider, provideRetrofitProvider));
        // The balancer is bound through a delegate because the call adapter factory depends on it
        // The delegate may be set only once; a second assignment throws instead of silently
        // rebinding the balancer.
        // This closes the cycle: balancer → provideRetrofitProvider → call adapter factory →
        // balancer (and again through the discover API). It works only because every factory holds
        // providers and resolves them lazily on get().
        DelegateFactory.setDelegate(provideApiBalancerProvider, provider);
        // The authenticator takes the placeholder rather than the local provider. Once the
        // delegate is set, both lead to the same cached balancer.
        this.provideAuthenticatorProvider = DoubleCheck.provider(new UpdateTokenModule_ProvideAuthenticatorFactory(updateTokenModule, provideApiBalancerProvider, networkPrefs, provideTokenExpiredHelperProvider, gson));
        // The authenticator is the last input this client needs, so the main client can only be
        // wired after the balancer cycle is closed.
        this.provideOkHttpClientProvider = DoubleCheck.provider(new ApiModule_ProvideOkHttpClientFactory(apiModule, provideLoggerInterceptorProvider, provideSessionIdInterceptor$network_userReleaseProvider, provideCountryNotSupportedIntercator$network_userReleaseProvider, networkPrefs, provideApiUrlInterceptorProvider, provideRequestHeaderInterceptor$network_userReleaseProvider, configProvider, provideRequestTimeoutInterceptorProvider, provideAuthenticatorProvider));
        // This is the main-API Retrofit, combining prefs, Gson, the main client and the shared
        // call adapter factory. getRetrofit returns it.
        this.provideRetrofitProvider2 = DoubleCheck.provider(new ApiModule_ProvideRetrofitFactory(apiModule, networkPrefs, gson, provideOkHttpClientProvider, provideApiCallAdapterFactory$network_userReleaseProvider));
        // The remote API is created from the main Retrofit. Its first get() therefore pulls in the
        // whole authenticated chain: main client, authenticator, token helper and balancer.
        this.provideRemoteApiProvider = DoubleCheck.provider(new ApiModule_ProvideRemoteApiFactory(apiModule, provideRetrofitProvider2));
        this.providePaymentsOkHttpClientProvider = DoubleCheck.provider(new ApiModule_ProvidePaymentsOkHttpClientFactory(apiModule, provideLoggerInterceptorProvider, networkPrefs, configProvider, provideRequestTimeoutInterceptorProvider, provideResourceResolverProvider));
        this.provideConnectivityManagerProvider = new ru_rt_video_app_di_INetworkDependencies_getConnectivityManager(networkDependencies);
        this.provideMemoryPolicyHelperProvider = new ru_rt_video_app_di_INetworkDependencies_getMemoryPolicyHelper(networkDependencies);
        // SystemInfoLoader combines the remote API with host objects (connectivity manager, cache
        // manager, memory policy helper) and prefs. Fetching it first builds everything the remote
        // API needs.
        this.provideSystemInfoInteractor$network_userReleaseProvider = DoubleCheck.provider(new ApiModule_ProvideSystemInfoInteractor$network_userReleaseFactory(apiModule, provideRemoteApiProvider, provideConnectivityManagerProvider, provideCacheManagerProvider, provideMemoryPolicyHelperProvider, networkPrefs));
        // The IP API interactor uses only the IP API on the clean client and the memory policy
        // helper, so obtaining it never touches the balancer cycle.
        this.provideIpApiInteractor$network_userReleaseProvider = DoubleCheck.provider(new ApiModule_ProvideIpApiInteractor$network_userReleaseFactory(apiModule, provideIpApiProvider, provideMemoryPolicyHelperProvider));
        // The QA helper gets prefs, the resource resolver and the cache manager, and no client or
        // API.
        this.provideQaNetworkHelper$network_userReleaseProvider = DoubleCheck.provider(new ApiModule_ProvideQaNetworkHelper$network_userReleaseFactory(apiModule, networkPrefs, provideResourceResolverProvider, provideCacheManagerProvider));
    }

    /**
     * Each getter just calls get() on one provider. Cached bindings return the same instance on
     * every call, so all callers share that object's state.
     */
    @Override
    public LogApiManager getLogApiManager() {
        return this.provideApiLogManagerProvider.get();
    }

    @Override
    public ApiCallAdapterFactory getApiCallAdapterFactory() {
        // This returns the same cached factory that the Retrofit instances were built with, not a
        // separate copy.
        return this.provideApiCallAdapterFactory$network_userReleaseProvider.get();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // This returns the payments client, not the authenticated main client. Callers that need
        // the authenticated stack reach it through getRetrofit or getRemoteApi.
        return this.providePaymentsOkHttpClientProvider.get();
    }

    @Override
    public Gson getGson() {
        return this.gson.get();
    }

    @Override
    public IQaNetworkHelper getNetworkHelper() {
        return this.provideQaNetworkHelper$network_userReleaseProvider.get();
    }

    @Override
    public DiscoverServicesApi getDiscoverServicesApi() {
        // The first call builds the discover client and discover Retrofit once, because the API
        // provider is cached even though the Retrofit provider is not.
        return this.provideDiscoverServerApiProvider.get();
    }

    @Override
    public IRemoteApi getRemoteApi() {
        return this.provideRemoteApiProvider.get();
    }

    @Override
    public SystemInfoLoader getSystemInfoLoader() {
        return this.provideSystemInfoInteractor$network_userReleaseProvider.get();
    }

    @Override
    public TokenExpiredHelper getTokenExpiredHelper() {
        // This is the same helper instance the balancer and the authenticator hold.
        return this.provideTokenExpiredHelperProvider.get();
    }

    @Override
    public Retrofit getRetrofit() {
        // This returns the main-API Retrofit (provideRetrofitProvider2), not the update-token API
        // held in provideRetrofitProvider.
        return this.provideRetrofitProvider2.get();
    }

    @Override
    public CountryNotSupportedInterceptor getCountryNotSupportedInterceptor() {
        return this.provideCountryNotSupportedIntercator$network_userReleaseProvider.get();
    }

    @Override
    public IApiBalancer getApiBalancer() {
        // The call goes through the delegate placeholder, which forwards to the cached balancer.
        // Callers get the same instance as the authenticator and the call adapter factory.
        return this.provideApiBalancerProvider.get();
    }

    @Override
    public IpApiInteractor getIpApiInteractor() {
        return this.provideIpApiInteractor$network_userReleaseProvider.get();
    }

    /**
     * Each adapter class below exposes one INetworkDependencies getter as a Provider. None keeps a
     * cache, so whether the value is reused is up to the host or to a DoubleCheck around the
     * binding that consumes it.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getNetworkPrefs implements Provider<INetworkPrefs> {
        public final INetworkDependencies networkDependencies;

        public ru_rt_video_app_di_INetworkDependencies_getNetworkPrefs(INetworkDependencies networkDependencies) {
            this.networkDependencies = networkDependencies;
        }

        @Override
        public INetworkPrefs get() {
            INetworkPrefs prefs = networkDependencies.getNetworkPrefs();
            // The fetched value is passed with a fixed message to UtcDates.G before being
            // returned. Every adapter below repeats this pattern.
            UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
            return prefs;
        }
    }

    /**
     * In this component, the memory manager is consumed only by the API log manager factory.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getMemoryManager implements Provider<MemoryManager> {
        public final INetworkDependencies networkDependencies;

        public ru_rt_video_app_di_INetworkDependencies_getMemoryManager(INetworkDependencies networkDependencies) {
            this.networkDependencies = networkDependencies;
        }

        @Override
        public MemoryManager get() {
            MemoryManager manager = networkDependencies.getMemoryManager();
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Config reaches all five OkHttp client factories in this component.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getConfigProvider implements Provider<IConfigProvider> {
        public final INetworkDependencies networkDependencies;

        public ru_rt_video_app_di_INetworkDependencies_getConfigProvider(INetworkDependencies networkDependencies) {
            this.networkDependencies = networkDependencies;
        }

        @Override
        public IConfigProvider get() {
            IConfigProvider provider = networkDependencies.getConfigProvider();
            UtcDates.G(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Connection utils are consumed only by the balancer factory.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getConnectionUtils implements Provider<ConnectionUtils> {
        public final INetworkDependencies networkDependencies;

        public ru_rt_video_app_di_INetworkDependencies_getConnectionUtils(INetworkDependencies networkDependencies) {
            this.networkDependencies = networkDependencies;
        }

        @Override
        public ConnectionUtils get() {
            ConnectionUtils utils = networkDependencies.getConnectionUtils();
            UtcDates.G(utils, "Cannot return null from a non-@Nullable component method");
            return utils;
        }
    }

    /**
     * The cache manager feeds the token-expired helper, the system info loader and the QA helper.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getCacheManager implements Provider<CacheManager> {
        public final INetworkDependencies networkDependencies;

        public ru_rt_video_app_di_INetworkDependencies_getCacheManager(INetworkDependencies networkDependencies) {
            this.networkDependencies = networkDependencies;
        }

        @Override
        public CacheManager get() {
            CacheManager manager = networkDependencies.getCacheManager();
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * The resource resolver feeds the discover Retrofit, the payments client and the QA helper.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getResourceResolver implements Provider<IResourceResolver> {
        public final INetworkDependencies networkDependencies;

        public ru_rt_video_app_di_INetworkDependencies_getResourceResolver(INetworkDependencies networkDependencies) {
            this.networkDependencies = networkDependencies;
        }

        @Override
        public IResourceResolver get() {
            IResourceResolver resolver = networkDependencies.getResourceResolver();
            UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method");
            return resolver;
        }
    }

    /**
     * The Context is used only by the call adapter factory.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getContext implements Provider<Context> {
        public final INetworkDependencies networkDependencies;

        public ru_rt_video_app_di_INetworkDependencies_getContext(INetworkDependencies networkDependencies) {
            this.networkDependencies = networkDependencies;
        }

        @Override
        public Context get() {
            Context context = networkDependencies.getContext();
            UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * The connectivity manager is consumed only by the system info loader.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getConnectivityManager implements Provider<ConnectivityManager> {
        public final INetworkDependencies networkDependencies;

        public ru_rt_video_app_di_INetworkDependencies_getConnectivityManager(INetworkDependencies networkDependencies) {
            this.networkDependencies = networkDependencies;
        }

        @Override
        public ConnectivityManager get() {
            ConnectivityManager manager = networkDependencies.getConnectivityManager();
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * The memory policy helper feeds the system info loader and the IP API interactor.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getMemoryPolicyHelper implements Provider<MemoryPolicyHelper> {
        public final INetworkDependencies networkDependencies;

        public ru_rt_video_app_di_INetworkDependencies_getMemoryPolicyHelper(INetworkDependencies networkDependencies) {
            this.networkDependencies = networkDependencies;
        }

        @Override
        public MemoryPolicyHelper get() {
            MemoryPolicyHelper helper = networkDependencies.getMemoryPolicyHelper();
            UtcDates.G(helper, "Cannot return null from a non-@Nullable component method");
            return helper;
        }
    }
}
