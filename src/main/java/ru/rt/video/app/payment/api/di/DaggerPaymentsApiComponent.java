/*
 * Builds the payments dependency graph from a set of upstream providers and exposes the payments
 * interactor and field injection for BindBankCardService. The Builder collects the module and five
 * upstream providers, creates a default PaymentsApiModule when none is given, and hands them to
 * the constructor, which keeps three of them and wires a chain of Provider objects in initialize.
 * Thin adapter classes forward to the upstream providers on every get(). The payments API, the
 * remote bank API and the interactor are wrapped in DoubleCheck, so each is built once per
 * component and then reused. Both getPaymentsInteractor and inject read the interactor from that
 * same cached provider, so they share one instance.
 */
package ru.rt.video.app.payment.api.di;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;
import com.tordaria.zabava.utils.ErrorMessageResolver;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.payment.api.api.IPaymentsApi;
import ru.rt.video.app.payment.api.api.IRemoteBankApi;
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor;
import ru.rt.video.app.payment.api.utils.BindBankCardService;
import ru.rt.video.app.push.api.IPushNotificationManager;
import ru.rt.video.app.push.api.IResponseNotificationManager;
import ru.rt.video.app.push.api.di.IPushProvider;
import ru.rt.video.app.utils.AppInfoHelper;
import ru.rt.video.app.utils.IEventsBroadcastManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerPaymentsApiComponent implements PaymentsApiComponent {
  /**
   * These three are kept after construction because injectBindBankCardService reads the
   * schedulers, push manager, resource resolver and error resolver straight from them rather than
   * through the Provider fields.
   */
  public final IUtilsProvider utilsProvider;
  public final IPushProvider pushProvider;
  public final IUtilitiesProvider utilitiesProvider;

  /**
   * This provider and the other ones below that are not wrapped in DoubleCheck are unscoped: every
   * get() asks the upstream provider again, so any sharing depends on the upstream side.
   */
  public Provider<IResourceResolver> resourceResolverProvider;

  public Provider<Retrofit> retrofitProvider;

  /**
   * Scoped by DoubleCheck in initialize: the first get() builds the API from the Retrofit
   * provider, and later calls return that same object.
   */
  public Provider<IPaymentsApi> paymentsApiProvider;

  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<ApiCallAdapterFactory> apiCallAdapterFactoryProvider;

  /**
   * Its factory receives the OkHttpClient and call adapter providers rather than retrofitProvider.
   */
  public Provider<IRemoteBankApi> remoteBankApiProvider;

  public Provider<IResponseNotificationManager> responseNotificationManagerProvider;

  public Provider<IEventsBroadcastManager> eventsBroadcastManagerProvider;

  public Provider<AppInfoHelper> appInfoHelperProvider;

  /**
   * The single interactor shared by inject and getPaymentsInteractor; it is cached per component
   * instance, so two separately built components hold two interactors.
   */
  public Provider<IPaymentsInteractor> paymentsInteractorProvider;

  public DaggerPaymentsApiComponent(PaymentsApiModule paymentsApiModule, INetworkProvider networkProvider,
      IUtilitiesProvider utilitiesProvider, IUtilsProvider utilsProvider, IAndroidComponent androidComponent,
      IPushProvider pushProvider) {
    this.utilsProvider = utilsProvider;
    this.pushProvider = pushProvider;
    this.utilitiesProvider = utilitiesProvider;
    // The adapter classes and DoubleCheck wrappers only store references when they are created, so
    // none of them calls an upstream getter at this point.
    initialize(paymentsApiModule, networkProvider, utilitiesProvider, utilsProvider, pushProvider);
  }

  /**
   * Order matters: each provider is assigned before any later line that passes it to a factory,
   * for example retrofitProvider before paymentsApiProvider, and okHttpClientProvider and
   * apiCallAdapterFactoryProvider before remoteBankApiProvider; moving an assignment below its use
   * would pass null into that factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final PaymentsApiModule paymentsApiModule, final INetworkProvider networkProvider,
      final IUtilitiesProvider utilitiesProvider, final IUtilsProvider utilsProvider,
      final IPushProvider pushProvider) {
    this.resourceResolverProvider =
        new com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolver(
            utilitiesProvider);

    this.retrofitProvider = new ru_rt_video_app_di_INetworkProvider_provideRetrofit(networkProvider);

    // DoubleCheck.provider memoises: the first get() runs the factory under a lock and stores the
    // result, and later get() calls return the stored instance.
    this.paymentsApiProvider =
        DoubleCheck.provider(new PaymentsApiModule_ProvidePaymentsApiFactory(paymentsApiModule, retrofitProvider));

    this.okHttpClientProvider =
        new ru_rt_video_app_di_INetworkProvider_providePaymentsOkHttpClient(networkProvider);

    this.apiCallAdapterFactoryProvider =
        new ru_rt_video_app_di_INetworkProvider_getApiCallAdapterFactory(networkProvider);

    this.remoteBankApiProvider = DoubleCheck.provider(new PaymentsApiModule_ProvideBankRemoteApiFactory(
        paymentsApiModule, okHttpClientProvider, apiCallAdapterFactoryProvider));

    this.responseNotificationManagerProvider =
        new ru_rt_video_app_push_api_di_IPushProvider_provideResponseNotificationManager(pushProvider);

    this.eventsBroadcastManagerProvider =
        new ru_rt_video_app_utils_di_IUtilsProvider_provideIEventsBroadcastManager(utilsProvider);

    this.appInfoHelperProvider =
        new ru_rt_video_app_utils_di_IUtilsProvider_provideAppInfoHelper(utilsProvider);

    // The interactor factory takes both scoped API providers plus four unscoped ones; because the
    // result is cached, the factory runs only once per component for each successful build.
    this.paymentsInteractorProvider =
        DoubleCheck.provider(
            new PaymentsApiModule_ProvidePaymentsInteractorFactory(
                paymentsApiModule,
                resourceResolverProvider,
                paymentsApiProvider,
                remoteBankApiProvider,
                responseNotificationManagerProvider,
                eventsBroadcastManagerProvider,
                appInfoHelperProvider));
  }

  /**
   * Fills the service's fields in place; the helper's return value is dropped because it is the
   * same object that was passed in.
   */
  @Override
  public void inject(BindBankCardService bindBankCardService) {
    injectBindBankCardService(bindBankCardService);
  }

  private BindBankCardService injectBindBankCardService(BindBankCardService instance) {
    // This is the same cached instance that getPaymentsInteractor returns.
    instance.interactor = paymentsInteractorProvider.get();
    // Unlike the interactor, the other four values come straight from the stored upstream
    // providers on each injection, so services injected at different times get whatever those
    // getters return at that moment.
    RxSchedulersAbs rxSchedulers = utilsProvider.getRxSchedulers();
    UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method");
    instance.rxSchedulers = rxSchedulers;
    IPushNotificationManager pushNotificationManager = pushProvider.getPushNotificationManager();
    UtcDates.G(pushNotificationManager, "Cannot return null from a non-@Nullable component method");
    instance.pushNotificationManager = pushNotificationManager;
    // Read from utilitiesProvider directly, bypassing resourceResolverProvider; both paths end in
    // the same getResourceResolver call.
    IResourceResolver resourceResolver = utilitiesProvider.getResourceResolver();
    UtcDates.G(resourceResolver, "Cannot return null from a non-@Nullable component method");
    instance.resourceResolver = resourceResolver;
    ErrorMessageResolver errorMessageResolver = utilitiesProvider.getErrorMessageResolver();
    UtcDates.G(errorMessageResolver, "Cannot return null from a non-@Nullable component method");
    instance.errorMessageResolver = errorMessageResolver;
    return instance;
  }

  @Override
  public IPaymentsInteractor getPaymentsInteractor() {
    return paymentsInteractorProvider.get();
  }

  /**
   * Each nested adapter turns one upstream getter into a javax.inject Provider so that factories
   * and DoubleCheck can accept it; get() calls the getter again every time.
   */
  public static class ru_rt_video_app_utils_di_IUtilsProvider_provideAppInfoHelper implements Provider<AppInfoHelper> {
    public final IUtilsProvider utilsProvider;

    public ru_rt_video_app_utils_di_IUtilsProvider_provideAppInfoHelper(IUtilsProvider utilsProvider) {
      this.utilsProvider = utilsProvider;
    }

    @Override
    public AppInfoHelper get() {
      AppInfoHelper appInfoHelper = utilsProvider.getAppInfoHelper();
      UtcDates.G(appInfoHelper, "Cannot return null from a non-@Nullable component method");
      return appInfoHelper;
    }
  }

  public static class ru_rt_video_app_utils_di_IUtilsProvider_provideIEventsBroadcastManager implements Provider<IEventsBroadcastManager> {
    public final IUtilsProvider utilsProvider;

    public ru_rt_video_app_utils_di_IUtilsProvider_provideIEventsBroadcastManager(IUtilsProvider utilsProvider) {
      this.utilsProvider = utilsProvider;
    }

    @Override
    public IEventsBroadcastManager get() {
      IEventsBroadcastManager eventsBroadcastManager = utilsProvider.getEventsBroadcastManager();
      UtcDates.G(eventsBroadcastManager, "Cannot return null from a non-@Nullable component method");
      return eventsBroadcastManager;
    }
  }

  /**
   * Feeds the interactor factory, so within this component it is read only while the interactor is
   * being built.
   */
  public static class ru_rt_video_app_push_api_di_IPushProvider_provideResponseNotificationManager implements Provider<IResponseNotificationManager> {
    public final IPushProvider pushProvider;

    public ru_rt_video_app_push_api_di_IPushProvider_provideResponseNotificationManager(IPushProvider pushProvider) {
      this.pushProvider = pushProvider;
    }

    @Override
    public IResponseNotificationManager get() {
      IResponseNotificationManager responseNotificationManager = pushProvider.getResponseNotificationManager();
      UtcDates.G(responseNotificationManager, "Cannot return null from a non-@Nullable component method");
      return responseNotificationManager;
    }
  }

  /**
   * Supplies the call adapter factory that the remote bank API factory receives together with the
   * OkHttpClient.
   */
  public static class ru_rt_video_app_di_INetworkProvider_getApiCallAdapterFactory implements Provider<ApiCallAdapterFactory> {
    public final INetworkProvider networkProvider;

    public ru_rt_video_app_di_INetworkProvider_getApiCallAdapterFactory(INetworkProvider networkProvider) {
      this.networkProvider = networkProvider;
    }

    @Override
    public ApiCallAdapterFactory get() {
      ApiCallAdapterFactory apiCallAdapterFactory = networkProvider.getApiCallAdapterFactory();
      UtcDates.G(apiCallAdapterFactory, "Cannot return null from a non-@Nullable component method");
      return apiCallAdapterFactory;
    }
  }

  /**
   * get() calls the upstream getOkHttpClient, so the client given to the remote bank API is
   * whatever that getter returns.
   */
  public static class ru_rt_video_app_di_INetworkProvider_providePaymentsOkHttpClient implements Provider<OkHttpClient> {
    public final INetworkProvider networkProvider;

    public ru_rt_video_app_di_INetworkProvider_providePaymentsOkHttpClient(INetworkProvider networkProvider) {
      this.networkProvider = networkProvider;
    }

    @Override
    public OkHttpClient get() {
      OkHttpClient okHttpClient = networkProvider.getOkHttpClient();
      UtcDates.G(okHttpClient, "Cannot return null from a non-@Nullable component method");
      return okHttpClient;
    }
  }

  /**
   * Within this class its only consumer is the payments API factory.
   */
  public static class ru_rt_video_app_di_INetworkProvider_provideRetrofit implements Provider<Retrofit> {
    public final INetworkProvider networkProvider;

    public ru_rt_video_app_di_INetworkProvider_provideRetrofit(INetworkProvider networkProvider) {
      this.networkProvider = networkProvider;
    }

    @Override
    public Retrofit get() {
      Retrofit retrofit = networkProvider.getRetrofit();
      UtcDates.G(retrofit, "Cannot return null from a non-@Nullable component method");
      return retrofit;
    }
  }

  public static class com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolver implements Provider<IResourceResolver> {
    public final IUtilitiesProvider utilitiesProvider;

    public com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolver(IUtilitiesProvider utilitiesProvider) {
      this.utilitiesProvider = utilitiesProvider;
    }

    @Override
    public IResourceResolver get() {
      IResourceResolver resourceResolver = utilitiesProvider.getResourceResolver();
      UtcDates.G(resourceResolver, "Cannot return null from a non-@Nullable component method");
      return resourceResolver;
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each setter rejects null at once through Preconditions.checkNotNull, which throws
   * NullPointerException, so a null argument fails at the setter call rather than later in build.
   */
  public static final class Builder {
    private PaymentsApiModule paymentsApiModule;
    private INetworkProvider networkProvider;
    /**
     * Typed IUtilitiesProvider: build passes it as the utilitiesProvider argument, which supplies
     * the resource and error message resolvers.
     */
    private IUtilitiesProvider appSettingsProvider;
    private IAndroidComponent androidComponent;
    private IUtilsProvider utilsProvider;
    private IPushProvider pushNotificationProvider;

    private Builder() {
    }

    public Builder paymentsApiModule(PaymentsApiModule paymentsApiModule) {
      this.paymentsApiModule = Preconditions.checkNotNull(paymentsApiModule);
      return this;
    }

    public Builder networkProvider(INetworkProvider networkProvider) {
      this.networkProvider = Preconditions.checkNotNull(networkProvider);
      return this;
    }

    public Builder appSettingsProvider(IUtilitiesProvider appSettingsProvider) {
      this.appSettingsProvider = Preconditions.checkNotNull(appSettingsProvider);
      return this;
    }

    public Builder androidComponent(IAndroidComponent androidComponent) {
      this.androidComponent = Preconditions.checkNotNull(androidComponent);
      return this;
    }

    public Builder utilsProvider(IUtilsProvider utilsProvider) {
      this.utilsProvider = Preconditions.checkNotNull(utilsProvider);
      return this;
    }

    public Builder pushNotificationProvider(IPushProvider pushNotificationProvider) {
      this.pushNotificationProvider = Preconditions.checkNotNull(pushNotificationProvider);
      return this;
    }

    /**
     * paymentsApiModule is the only optional input, and a new module is created when it is unset.
     * Every other input must have been set, otherwise checkBuilderRequirement throws
     * IllegalStateException naming the missing class.
     */
    public PaymentsApiComponent build() {
      if (paymentsApiModule == null) {
        this.paymentsApiModule = new PaymentsApiModule();
      }
      Preconditions.checkBuilderRequirement(networkProvider, INetworkProvider.class);
      Preconditions.checkBuilderRequirement(appSettingsProvider, IUtilitiesProvider.class);
      Preconditions.checkBuilderRequirement(androidComponent, IAndroidComponent.class);
      Preconditions.checkBuilderRequirement(utilsProvider, IUtilsProvider.class);
      Preconditions.checkBuilderRequirement(pushNotificationProvider, IPushProvider.class);
      // The argument order matches the constructor, with utilsProvider before androidComponent as
      // its fourth and fifth parameters, so swapping those two here would not compile because
      // their types differ.
      return new DaggerPaymentsApiComponent(paymentsApiModule, networkProvider, appSettingsProvider, utilsProvider, androidComponent, pushNotificationProvider);
    }
  }
}
