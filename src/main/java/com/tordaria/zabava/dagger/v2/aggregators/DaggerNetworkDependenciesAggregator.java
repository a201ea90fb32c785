/*
 * Implements INetworkDependencies by forwarding nine getters to four providers passed to the
 * constructor. Each getter fetches its value from the provider on every call, hands it with a
 * non-null message to UtcDates.G, and returns it, so nothing is cached. utilsProvider serves the
 * most getters, four of the nine.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.di.INetworkDependencies;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.ConnectionUtils;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.di.IUtilsProvider;

public final class DaggerNetworkDependenciesAggregator implements INetworkDependencies {
  /**
   * Backs getConnectivityManager and getContext.
   */
  public final IAndroidComponent androidComponent;

  /**
   * Backs the resource resolver and network prefs.
   */
  public final IUtilitiesProvider utilitiesProvider;

  /**
   * Backs connection utils, memory manager, cache manager and memory policy helper.
   */
  public final IUtilsProvider utilsProvider;

  /**
   * Backs only getConfigProvider.
   */
  public final ICoreComponentProvider coreComponentProvider;

  /**
   * Takes no INetworkProvider, unlike the analytic, billing, domain and pin-code aggregators; the
   * trailing marker is never read, so null is acceptable.
   */
  public DaggerNetworkDependenciesAggregator(
      IAndroidComponent androidComponent,
      IUtilitiesProvider utilitiesProvider,
      IUtilsProvider utilsProvider,
      ICoreComponentProvider coreComponentProvider,
      DaggerNetworkDependenciesAggregator$1 marker) {
    this.utilitiesProvider = utilitiesProvider;
    this.utilsProvider = utilsProvider;
    this.coreComponentProvider = coreComponentProvider;
    this.androidComponent = androidComponent;
  }

  @Override
  public IResourceResolver getResourceResolver() {
    IResourceResolver resolver = utilitiesProvider.getResourceResolver();
    UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method");
    return resolver;
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    ConnectivityManager manager = androidComponent.getConnectivityManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public ConnectionUtils getConnectionUtils() {
    // Connection utils and the ConnectivityManager come from different providers: utils versus
    // android component.
    ConnectionUtils utils = utilsProvider.getConnectionUtils();
    UtcDates.G(utils, "Cannot return null from a non-@Nullable component method");
    return utils;
  }

  @Override
  public IConfigProvider getConfigProvider() {
    // Same core-provider source as the analytic aggregator's getConfigProvider.
    IConfigProvider provider = coreComponentProvider.getConfigProvider();
    UtcDates.G(provider, "Cannot return null from a non-@Nullable component method");
    return provider;
  }

  @Override
  public INetworkPrefs getNetworkPrefs() {
    // Network prefs come from utilitiesProvider, matching every other aggregator that exposes
    // them.
    INetworkPrefs prefs = utilitiesProvider.getNetworkPrefs();
    UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
    return prefs;
  }

  @Override
  public MemoryManager getMemoryManager() {
    // Memory manager from utilsProvider, as in the analytic aggregator.
    MemoryManager manager = utilsProvider.getMemoryManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public Context getContext() {
    // Context comes from androidComponent, as in the analytic and billing aggregators.
    Context context = androidComponent.getContext();
    UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
    return context;
  }

  @Override
  public CacheManager getCacheManager() {
    CacheManager manager = utilsProvider.getCacheManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public MemoryPolicyHelper getMemoryPolicyHelper() {
    // Asks utilsProvider again on every call, and no reference is kept between calls.
    MemoryPolicyHelper helper = utilsProvider.getMemoryPolicyHelper();
    UtcDates.G(helper, "Cannot return null from a non-@Nullable component method");
    return helper;
  }
}
