/*
 * Serves the profile feature's dependency interface by forwarding each getter to one of seven
 * providers handed in at construction. Every getter calls its provider again, passes the result
 * with a non-null message to UtcDates.G, and then returns that same reference. Nothing is cached
 * here, so the providers decide whether instances are shared. The provider fields are final and
 * set only in the constructor, which checks none of them, so a missing provider first shows up in
 * a getter that uses it. Getters need no particular call order.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import android.content.Context;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.analytic.AnalyticManager;
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager;
import ru.rt.video.app.analytic.di.IAnalyticsProvider;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.interceptor.IApiBalancer;
import ru.rt.video.app.billing.api.IBillingInteractor;
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.profile.api.di.IProfileDependencies;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.reminders.api.IRemindersInteractor;
import ru.rt.video.app.reminders.api.di.IRemindersProvider;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

/**
 * The network and utils providers each back three getters and the analytics provider backs two.
 * The Android, utilities, reminders and billing providers back one getter each.
 */
public final class DaggerProfileDependenciesAggregator implements IProfileDependencies {
  public final IAndroidComponent androidComponent;

  public final INetworkProvider networkProvider;

  public final IUtilsProvider utilsProvider;

  public final IUtilitiesProvider utilitiesProvider;

  public final IAnalyticsProvider analyticsProvider;

  public final IRemindersProvider remindersProvider;

  public final IBillingFeatureProvider billingFeatureProvider;

  /**
   * Parameters arrive in a different order than the fields are declared. IUtilsProvider and
   * IUtilitiesProvider are distinct types that serve different getters, so swapping them will not
   * compile.
   */
  public DaggerProfileDependenciesAggregator(
      IBillingFeatureProvider billingFeatureProvider,
      IRemindersProvider remindersProvider,
      INetworkProvider networkProvider,
      IUtilsProvider utilsProvider,
      IUtilitiesProvider utilitiesProvider,
      IAndroidComponent androidComponent,
      IAnalyticsProvider analyticsProvider) {

    this.androidComponent = androidComponent;
    this.networkProvider = networkProvider;
    this.utilsProvider = utilsProvider;
    this.utilitiesProvider = utilitiesProvider;
    this.analyticsProvider = analyticsProvider;
    this.remindersProvider = remindersProvider;
    this.billingFeatureProvider = billingFeatureProvider;
  }


  @Override
  public Context getContext() {
    // This is the only getter that reads androidComponent.
    Context context = androidComponent.getContext();
    UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
    return context;
  }

  @Override
  public IApiBalancer getApiBalancer() {
    // The balancer, remote API and system info loader getters all read networkProvider, so they
    // get whatever instances that provider hands out on each call.
    IApiBalancer balancer = networkProvider.getApiBalancer();
    UtcDates.G(balancer, "Cannot return null from a non-@Nullable component method");
    return balancer;
  }

  @Override
  public RxSchedulersAbs getRxSchedulers() {
    // The rx schedulers, cache manager and memory policy helper getters all read utilsProvider.
    RxSchedulersAbs schedulers = utilsProvider.getRxSchedulers();
    UtcDates.G(schedulers, "Cannot return null from a non-@Nullable component method");
    return schedulers;
  }

  @Override
  public IRemoteApi getRemoteApi() {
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
  public IRemindersInteractor getRemindersInteractor() {
    // This is the only use of remindersProvider.
    IRemindersInteractor interactor = remindersProvider.getRemindersInteractor();
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }

  @Override
  public AnalyticManager getAnalyticManager() {
    // Both analytics getters read analyticsProvider, but each makes its own separate call to it.
    AnalyticManager manager = analyticsProvider.getAnalyticManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public MemoryPolicyHelper getMemoryPolicyHelper() {
    MemoryPolicyHelper helper = utilsProvider.getMemoryPolicyHelper();
    UtcDates.G(helper, "Cannot return null from a non-@Nullable component method");
    return helper;
  }

  @Override
  public IProfilePrefs getProfilePrefs() {
    // Profile preferences come from utilitiesProvider, not utilsProvider, and this is the only
    // getter here that reads it.
    IProfilePrefs prefs = utilitiesProvider.getProfilePrefs();
    UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
    return prefs;
  }

  @Override
  public SystemInfoLoader getSystemInfoLoader() {
    // This is the third value drawn from networkProvider, after the balancer and the remote API.
    SystemInfoLoader loader = networkProvider.getSystemInfoLoader();
    UtcDates.G(loader, "Cannot return null from a non-@Nullable component method");
    return loader;
  }

  @Override
  public AppsFlyerAnalyticManager getAppsFlyerAnalyticManager() {
    // The AppsFlyer manager is fetched independently of getAnalyticManager, even though both come
    // from the same provider.
    AppsFlyerAnalyticManager manager = analyticsProvider.getAppsFlyerAnalyticManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public IBillingInteractor getBillingInteractor() {
    // This is the only use of billingFeatureProvider in this class.
    IBillingInteractor interactor = billingFeatureProvider.getBillingInteractor();
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
}
