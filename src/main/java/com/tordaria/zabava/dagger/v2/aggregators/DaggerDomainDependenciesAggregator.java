/*
 * Implements IDomainDependencies by forwarding its seven getters to the network, utils and
 * utilities providers held in final fields. Each getter fetches from its provider on every call,
 * passes the value with a non-null message to UtcDates.G, and returns it, so results are never
 * cached here. Unlike the other aggregators here, the constructor has no marker parameter.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.analytic.di.IAnalyticsProvider;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.domain.api.di.IDomainDependencies;
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerDomainDependenciesAggregator implements IDomainDependencies {
  /**
   * Backs only getRemoteApi.
   */
  public final INetworkProvider networkProvider;

  /**
   * Backs the Rx schedulers, cache manager and memory policy helper.
   */
  public final IUtilsProvider utilsProvider;

  /**
   * Backs network prefs, app-rating prefs and the resource resolver.
   */
  public final IUtilitiesProvider utilitiesProvider;

  /**
   * Parameter order is android component, network, utilities, utils, billing feature, analytics;
   * all six types differ, so swapped arguments fail to compile.
   */
  public DaggerDomainDependenciesAggregator(IAndroidComponent androidComponent,
      INetworkProvider networkProvider, IUtilitiesProvider utilitiesProvider,
      IUtilsProvider utilsProvider,
      IBillingFeatureProvider billingFeatureProvider, IAnalyticsProvider analyticsProvider) {
    this.networkProvider = networkProvider;
    this.utilsProvider = utilsProvider;
    this.utilitiesProvider = utilitiesProvider;
  }

  @Override
  public INetworkPrefs getNetworkPrefs() {
    INetworkPrefs prefs = utilitiesProvider.getNetworkPrefs();
    UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
    return prefs;
  }

  @Override
  public IAppRatingPrefs getAppRatingPrefs() {
    // Among the aggregators shown, app-rating prefs appear only in this contract.
    IAppRatingPrefs prefs = utilitiesProvider.getAppRatingPrefs();
    UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
    return prefs;
  }

  @Override
  public RxSchedulersAbs getRxSchedulers() {
    RxSchedulersAbs schedulers = utilsProvider.getRxSchedulers();
    UtcDates.G(schedulers, "Cannot return null from a non-@Nullable component method");
    return schedulers;
  }

  @Override
  public IResourceResolver getResourceResolver() {
    IResourceResolver resolver = utilitiesProvider.getResourceResolver();
    UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method");
    return resolver;
  }

  @Override
  public IRemoteApi getRemoteApi() {
    // networkProvider is asked on each call, so whatever it returns at that moment is what callers
    // get.
    IRemoteApi api = networkProvider.getRemoteApi();
    UtcDates.G(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public CacheManager getCacheManager() {
    CacheManager manager = utilsProvider.getCacheManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public MemoryPolicyHelper getMemoryPolicyHelper() {
    // The memory policy helper comes from utilsProvider, the same provider the network aggregator
    // uses for it.
    MemoryPolicyHelper helper = utilsProvider.getMemoryPolicyHelper();
    UtcDates.G(helper, "Cannot return null from a non-@Nullable component method");
    return helper;
  }
}
