/*
 * Implements IPinCodeDependencies by forwarding eight getters to five providers set in the
 * constructor. Each getter asks its provider on every call, passes the value with a non-null
 * message to UtcDates.G, and returns it, so nothing is cached. Profile data is split: the
 * interactors come from profileProvider, while profile prefs come from utilitiesProvider.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.pincode.api.IPinCodeNavigator;
import ru.rt.video.app.pincode.api.di.IPinCodeDependencies;
import ru.rt.video.app.pincode.api.preferences.IPinPrefs;
import ru.rt.video.app.profile.api.di.IProfileProvider;
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor;
import ru.rt.video.app.profile.api.interactors.IProfileInteractor;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerPinCodeDependenciesAggregator implements IPinCodeDependencies {
  /**
   * Backs the resource resolver, profile prefs and pin prefs.
   */
  public final IUtilitiesProvider utilitiesProvider;

  /**
   * Backs the profile and age-limits interactors.
   */
  public final IProfileProvider profileProvider;

  /**
   * Backs only getRemoteApi.
   */
  public final INetworkProvider networkProvider;

  /**
   * Backs only getRxSchedulers.
   */
  public final IUtilsProvider utilsProvider;

  /**
   * Backs only getPinCodeNavigator.
   */
  public final ICoreComponentProvider coreComponentProvider;

  /**
   * Parameter order differs from field order: profileProvider comes fifth, just before the unread
   * marker argument.
   */
  public DaggerPinCodeDependenciesAggregator(
      IUtilitiesProvider utilitiesProvider,
      INetworkProvider networkProvider,
      IUtilsProvider utilsProvider,
      ICoreComponentProvider coreComponentProvider,
      IProfileProvider profileProvider,
      DaggerPinCodeDependenciesAggregator$1 marker) {
    this.utilitiesProvider = utilitiesProvider;
    this.profileProvider = profileProvider;
    this.networkProvider = networkProvider;
    this.utilsProvider = utilsProvider;
    this.coreComponentProvider = coreComponentProvider;
  }

  @Override
  public IResourceResolver getResourceResolver() {
    IResourceResolver resolver = utilitiesProvider.getResourceResolver();
    UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method");
    return resolver;
  }

  @Override
  public RxSchedulersAbs getRxSchedulers() {
    // Schedulers come from utilsProvider, the common source in every aggregator here that exposes
    // them.
    RxSchedulersAbs schedulers = utilsProvider.getRxSchedulers();
    UtcDates.G(schedulers, "Cannot return null from a non-@Nullable component method");
    return schedulers;
  }

  @Override
  public IRemoteApi getRemoteApi() {
    // Remote API from networkProvider, as in the billing and domain aggregators.
    IRemoteApi api = networkProvider.getRemoteApi();
    UtcDates.G(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public IProfileInteractor getProfileInteractor() {
    // The interactor comes from profileProvider, while getProfilePrefs below reads
    // utilitiesProvider.
    IProfileInteractor interactor = profileProvider.getProfileInteractor();
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }

  @Override
  public IProfilePrefs getProfilePrefs() {
    IProfilePrefs prefs = utilitiesProvider.getProfilePrefs();
    UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
    return prefs;
  }

  @Override
  public IPinCodeNavigator getPinCodeNavigator() {
    // The navigator is the sole value from coreComponentProvider in this class.
    IPinCodeNavigator navigator = coreComponentProvider.getPinCodeNavigator();
    UtcDates.G(navigator, "Cannot return null from a non-@Nullable component method");
    return navigator;
  }

  @Override
  public IAgeLimitsInteractor getAgeLimitsInteractor() {
    // Same profileProvider as getProfileInteractor, and each call asks it again.
    IAgeLimitsInteractor interactor = profileProvider.getAgeLimitsInteractor();
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }

  @Override
  public IPinPrefs getPinPrefs() {
    // Pin prefs share utilitiesProvider with profile prefs and the resource resolver.
    IPinPrefs prefs = utilitiesProvider.getPinPrefs();
    UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
    return prefs;
  }
}
