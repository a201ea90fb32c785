/*
 * Implements IAnalyticsDependencies by forwarding each getter to one of five providers captured at
 * construction. Every getter fetches its object anew from the provider, passes it with a non-null
 * message to UtcDates.G, and returns it, so nothing is cached here. The nested Builder collects
 * the providers, rejects nulls at each setter, requires all five in build(), and returns the
 * aggregator typed as the interface.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.material.datepicker.UtcDates;
import com.google.gson.Gson;
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import dagger.internal.Preconditions;

import ru.rt.video.app.IpApiInteractor;
import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.analytic.di.IAnalyticsDependencies;
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.IAppSignatureInspector;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryManager;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerAnalyticDependenciesAggregator implements IAnalyticsDependencies {
  /**
   * Serves the Context and the ConnectivityManager.
   */
  public final IAndroidComponent androidComponent;

  /**
   * Serves Gson, the SystemInfoLoader and the IpApiInteractor.
   */
  public final INetworkProvider networkProvider;

  /**
   * Serves the resource resolver, network prefs and analytic prefs.
   */
  public final IUtilitiesProvider utilitiesProvider;

  /**
   * Serves the Rx schedulers, app signature inspector and memory manager.
   */
  public final IUtilsProvider utilsProvider;

  /**
   * Serves only the config provider.
   */
  public final ICoreComponentProvider coreComponentProvider;

  /**
   * build() passes null for the final marker argument, and the body never reads it.
   */
  public DaggerAnalyticDependenciesAggregator(
      IAndroidComponent androidComponent,
      IUtilitiesProvider utilitiesProvider,
      IUtilsProvider utilsProvider,
      ICoreComponentProvider coreComponentProvider,
      INetworkProvider networkProvider,
      DaggerAnalyticDependenciesAggregator$1 marker) {
    this.networkProvider = networkProvider;
    this.utilitiesProvider = utilitiesProvider;
    this.androidComponent = androidComponent;
    this.utilsProvider = utilsProvider;
    // All five fields are final and set once here, so none can be swapped after build().
    this.coreComponentProvider = coreComponentProvider;
  }

  @Override
  public Context getContext() {
    Context context = androidComponent.getContext();
    // The message passed to UtcDates.G is the same text in every getter of this class.
    UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
    return context;
  }

  @Override
  public IResourceResolver getResourceResolver() {
    IResourceResolver resolver = utilitiesProvider.getResourceResolver();
    UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method");
    return resolver;
  }

  @Override
  public RxSchedulersAbs getRxSchedulersAbs() {
    // The interface calls it getRxSchedulersAbs while the upstream provider's method is
    // getRxSchedulers.
    RxSchedulersAbs schedulers = utilsProvider.getRxSchedulers();
    UtcDates.G(schedulers, "Cannot return null from a non-@Nullable component method");
    return schedulers;
  }

  @Override
  public INetworkPrefs getNetworkPrefs() {
    INetworkPrefs prefs = utilitiesProvider.getNetworkPrefs();
    UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
    return prefs;
  }

  @Override
  public IConfigProvider getConfigProvider() {
    // Config comes from the core component provider, the only getter that uses it.
    IConfigProvider provider = coreComponentProvider.getConfigProvider();
    UtcDates.G(provider, "Cannot return null from a non-@Nullable component method");
    return provider;
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    // ConnectivityManager comes from androidComponent, the same source as getContext().
    ConnectivityManager manager = androidComponent.getConnectivityManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public Gson getGson() {
    Gson gson = networkProvider.getGson();
    UtcDates.G(gson, "Cannot return null from a non-@Nullable component method");
    return gson;
  }

  /**
   * Despite the interface method name, the value comes from networkProvider.getSystemInfoLoader().
   */
  @Override
  public SystemInfoLoader getHelpInteractor() {
    SystemInfoLoader loader = networkProvider.getSystemInfoLoader();
    UtcDates.G(loader, "Cannot return null from a non-@Nullable component method");
    return loader;
  }

  @Override
  public IpApiInteractor getIpApiInteractor() {
    IpApiInteractor interactor = networkProvider.getIpApiInteractor();
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }

  @Override
  public IAppSignatureInspector getAppSignatureInspector() {
    IAppSignatureInspector inspector = utilsProvider.getAppSignatureInspector();
    UtcDates.G(inspector, "Cannot return null from a non-@Nullable component method");
    return inspector;
  }

  @Override
  public IAnalyticPrefs getAnalyticPrefs() {
    IAnalyticPrefs prefs = utilitiesProvider.getAnalyticPrefs();
    UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
    return prefs;
  }

  @Override
  public MemoryManager getMemoryManager() {
    // Each call asks utilsProvider again, so a provider that returns different objects is seen as
    // such here.
    MemoryManager manager = utilsProvider.getMemoryManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  /**
   * Returns a fresh Builder each time; builders are not shared.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Fields stay null until their setter runs, and build() fails on any still null.
     */
    private IAndroidComponent iAndroidComponent;
    private IUtilitiesProvider iUtilitiesProvider;
    private IUtilsProvider iUtilsProvider;
    private ICoreComponentProvider iCoreComponentProvider;
    private INetworkProvider iNetworkProvider;

    private Builder() {
    }

    public Builder iAndroidComponent(IAndroidComponent iAndroidComponent) {
      // A null argument throws NullPointerException before assignment, leaving the previous value
      // in place.
      this.iAndroidComponent = Preconditions.checkNotNull(iAndroidComponent);
      return this;
    }

    public Builder iUtilitiesProvider(IUtilitiesProvider iUtilitiesProvider) {
      this.iUtilitiesProvider = Preconditions.checkNotNull(iUtilitiesProvider);
      return this;
    }

    public Builder iUtilsProvider(IUtilsProvider iUtilsProvider) {
      this.iUtilsProvider = Preconditions.checkNotNull(iUtilsProvider);
      return this;
    }

    public Builder iCoreComponentProvider(ICoreComponentProvider iCoreComponentProvider) {
      this.iCoreComponentProvider = Preconditions.checkNotNull(iCoreComponentProvider);
      return this;
    }

    public Builder iNetworkProvider(INetworkProvider iNetworkProvider) {
      this.iNetworkProvider = Preconditions.checkNotNull(iNetworkProvider);
      return this;
    }

    /**
     * The return type is the interface, so callers cannot reach the public provider fields without
     * a cast.
     */
    public IAnalyticsDependencies build() {
      // Checks follow declaration order, so the first unset provider in this list is the one
      // reported.
      Preconditions.checkBuilderRequirement(iAndroidComponent, IAndroidComponent.class);
      Preconditions.checkBuilderRequirement(iUtilitiesProvider, IUtilitiesProvider.class);
      Preconditions.checkBuilderRequirement(iUtilsProvider, IUtilsProvider.class);
      Preconditions.checkBuilderRequirement(iCoreComponentProvider, ICoreComponentProvider.class);
      Preconditions.checkBuilderRequirement(iNetworkProvider, INetworkProvider.class);
      // Arguments follow the constructor's order: android, utilities, utils, core, network, then
      // null for the marker.
      return new DaggerAnalyticDependenciesAggregator(iAndroidComponent, iUtilitiesProvider, iUtilsProvider, iCoreComponentProvider, iNetworkProvider, null);
    }
  }
}
