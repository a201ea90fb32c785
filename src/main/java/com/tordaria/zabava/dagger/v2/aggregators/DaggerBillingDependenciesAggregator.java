/*
 * Implements IBillingFeatureDependencies by forwarding each getter to one of four providers passed
 * to the constructor. Each getter asks its provider again on every call, hands the result with a
 * non-null message to UtcDates.G, and returns it, so nothing is cached. The constructor takes
 * networkProvider first, unlike the field order.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import android.content.Context;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.billing.api.di.IBillingFeatureDependencies;
import ru.rt.video.app.billing.api.preferences.IBillingPrefs;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.AppInfoHelper;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerBillingDependenciesAggregator implements IBillingFeatureDependencies {
  /**
   * Source of the Context only.
   */
  public final IAndroidComponent androidComponent;

  /**
   * Source of the remote API only.
   */
  public final INetworkProvider networkProvider;

  /**
   * Source of network and billing prefs.
   */
  public final IUtilitiesProvider utilitiesProvider;

  /**
   * Source of Rx schedulers, cache manager and app info helper.
   */
  public final IUtilsProvider utilsProvider;

  /**
   * The trailing marker argument is never read in the body, so callers may pass null.
   */
  public DaggerBillingDependenciesAggregator(INetworkProvider networkProvider,
      IUtilitiesProvider utilitiesProvider, IUtilsProvider utilsProvider,
      IAndroidComponent androidComponent, DaggerBillingDependenciesAggregator$1 marker) {
    this.networkProvider = networkProvider;
    this.utilitiesProvider = utilitiesProvider;
    this.utilsProvider = utilsProvider;
    this.androidComponent = androidComponent;
  }

  @Override
  public Context getContext() {
    Context context = androidComponent.getContext();
    UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
    return context;
  }

  @Override
  public RxSchedulersAbs getRxSchedulers() {
    RxSchedulersAbs schedulers = utilsProvider.getRxSchedulers();
    UtcDates.G(schedulers, "Cannot return null from a non-@Nullable component method");
    return schedulers;
  }

  @Override
  public IRemoteApi getRemoteApi() {
    // The remote API is the sole value taken from networkProvider.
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
  public INetworkPrefs getNetworkPrefs() {
    // Same network prefs source as the other aggregators: utilitiesProvider.
    INetworkPrefs prefs = utilitiesProvider.getNetworkPrefs();
    UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
    return prefs;
  }

  @Override
  public IBillingPrefs getBillingPrefs() {
    IBillingPrefs prefs = utilitiesProvider.getBillingPrefs();
    UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
    return prefs;
  }

  @Override
  public AppInfoHelper getAppInfoHelper() {
    // utilsProvider backs three of the seven getters: schedulers, cache manager and this helper.
    AppInfoHelper helper = utilsProvider.getAppInfoHelper();
    UtcDates.G(helper, "Cannot return null from a non-@Nullable component method");
    return helper;
  }
}
