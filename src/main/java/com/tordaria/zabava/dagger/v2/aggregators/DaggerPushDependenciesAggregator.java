/*
 * Serves the push feature's dependency interface by delegating each getter to one of the stored
 * providers. Each getter calls its provider anew, hands the value and a non-null message to
 * UtcDates.G, and returns that reference, so the class keeps no state beyond its provider fields.
 * androidComponent backs the most getters: context, local broadcast manager, application info,
 * notification manager and package manager. profileProvider supplies the profile, profile-settings
 * and session event streams. Pin-code and billing events come from their own feature providers,
 * and coreComponentProvider supplies config and notification creation.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.datepicker.UtcDates;
import com.google.gson.Gson;
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.domain.api.di.IDomainProvider;
import ru.rt.video.app.pincode.api.di.IPinCodeProvider;
import ru.rt.video.app.profile.api.di.IProfileProvider;
import ru.rt.video.app.push.api.IPushPrefs;
import ru.rt.video.app.push.api.PushNotificationCreator;
import ru.rt.video.app.push.api.di.IPushDependencies;
import ru.rt.video.app.push.api.events.IBillingEvents;
import ru.rt.video.app.push.api.events.IPinCodeEvents;
import ru.rt.video.app.push.api.events.IProfileEvents;
import ru.rt.video.app.push.api.events.IProfileSettingsEvents;
import ru.rt.video.app.push.api.events.ISessionEvents;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IEventsBroadcastManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

/**
 * The fields are public and final, so they can be read directly, but they can only be set once, in
 * the constructor.
 */
public final class DaggerPushDependenciesAggregator implements IPushDependencies {
  public final INetworkProvider networkProvider;

  public final IUtilitiesProvider utilitiesProvider;

  public final IUtilsProvider utilsProvider;

  public final IPinCodeProvider pinCodeProvider;

  public final IAndroidComponent androidComponent;

  public final IProfileProvider profileProvider;

  public final IBillingFeatureProvider billingFeatureProvider;

  public final ICoreComponentProvider coreComponentProvider;

  /**
   * Arguments are assigned without any checks, and the parameter order does not follow the field
   * order, so callers must match the positions declared here.
   */
  public DaggerPushDependenciesAggregator(
      INetworkProvider networkProvider,
      IUtilitiesProvider utilitiesProvider,
      IUtilsProvider utilsProvider,
      IPinCodeProvider pinCodeProvider,
      IAndroidComponent androidComponent,
      IDomainProvider domainProvider,
      IBillingFeatureProvider billingFeatureProvider,
      ICoreComponentProvider coreComponentProvider,
      IProfileProvider profileProvider) {

    this.networkProvider = networkProvider;
    this.utilitiesProvider = utilitiesProvider;
    this.pinCodeProvider = pinCodeProvider;
    this.androidComponent = androidComponent;
    this.profileProvider = profileProvider;
    this.utilsProvider = utilsProvider;
    this.billingFeatureProvider = billingFeatureProvider;
    this.coreComponentProvider = coreComponentProvider;
  }


  @Override
  public Context getContext() {
    // This is the first of five getters that read androidComponent.
    Context context = androidComponent.getContext();
    UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
    return context;
  }

  @Override
  public IResourceResolver getResourceResolver() {
    // Both the resource resolver and the push prefs come from utilitiesProvider, which is distinct
    // from the IUtilsProvider used for schedulers and cache.
    IResourceResolver resolver = utilitiesProvider.getResourceResolver();
    UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method");
    return resolver;
  }

  @Override
  public RxSchedulersAbs getRxSchedulers() {
    // Rx schedulers, the cache manager and the events broadcast manager all come from
    // utilsProvider.
    RxSchedulersAbs schedulers = utilsProvider.getRxSchedulers();
    UtcDates.G(schedulers, "Cannot return null from a non-@Nullable component method");
    return schedulers;
  }

  @Override
  public IRemoteApi getRemoteApi() {
    // The remote API and Gson are the two values taken from networkProvider.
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
  public LocalBroadcastManager getLocalBroadcastManager() {
    // This LocalBroadcastManager from androidComponent is a separate object from the
    // IEventsBroadcastManager that getEventsBroadcastManager obtains from utilsProvider.
    LocalBroadcastManager manager = androidComponent.getLocalBroadcastManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public IConfigProvider getConfigProvider() {
    // The config provider and the push notification creator are the only values taken from
    // coreComponentProvider.
    IConfigProvider provider = coreComponentProvider.getConfigProvider();
    UtcDates.G(provider, "Cannot return null from a non-@Nullable component method");
    return provider;
  }

  @Override
  public IProfileEvents getProfileEvents() {
    // The profile, profile-settings and session events all read profileProvider on every call.
    IProfileEvents events = profileProvider.getProfileEvents();
    UtcDates.G(events, "Cannot return null from a non-@Nullable component method");
    return events;
  }

  @Override
  public IPinCodeEvents getPinCodeEvents() {
    // This is the only use of pinCodeProvider.
    IPinCodeEvents events = pinCodeProvider.getPinCodeEvents();
    UtcDates.G(events, "Cannot return null from a non-@Nullable component method");
    return events;
  }

  @Override
  public Gson getGson() {
    Gson gson = networkProvider.getGson();
    UtcDates.G(gson, "Cannot return null from a non-@Nullable component method");
    return gson;
  }

  @Override
  public PushNotificationCreator getPushNotificationCreator() {
    // The notification creator shares coreComponentProvider with getConfigProvider, not with any
    // push-specific provider.
    PushNotificationCreator creator = coreComponentProvider.getPushNotificationCreator();
    UtcDates.G(creator, "Cannot return null from a non-@Nullable component method");
    return creator;
  }

  @Override
  public ApplicationInfo getApplicationInfo() {
    // Application info, the notification manager and the package manager are all taken from
    // androidComponent rather than looked up from the Context.
    ApplicationInfo info = androidComponent.getApplicationInfo();
    UtcDates.G(info, "Cannot return null from a non-@Nullable component method");
    return info;
  }

  @Override
  public NotificationManager getNotificationManager() {
    NotificationManager manager = androidComponent.getNotificationManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public IBillingEvents getBillingEvents() {
    // This is the only use of billingFeatureProvider in this class.
    IBillingEvents events = billingFeatureProvider.getBillingEvents();
    UtcDates.G(events, "Cannot return null from a non-@Nullable component method");
    return events;
  }

  @Override
  public IPushPrefs getPushPrefs() {
    // Push preferences are the second value taken from utilitiesProvider.
    IPushPrefs prefs = utilitiesProvider.getPushPrefs();
    UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
    return prefs;
  }

  @Override
  public IEventsBroadcastManager getEventsBroadcastManager() {
    IEventsBroadcastManager manager = utilsProvider.getEventsBroadcastManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public PackageManager getPackageManager() {
    PackageManager manager = androidComponent.getPackageManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public IProfileSettingsEvents getProfileSettingsEvents() {
    // The profile-settings events are a separate stream from getProfileEvents, although both come
    // from profileProvider.
    IProfileSettingsEvents events = profileProvider.getProfileSettingsEvents();
    UtcDates.G(events, "Cannot return null from a non-@Nullable component method");
    return events;
  }

  @Override
  public ISessionEvents getSessionEvents() {
    ISessionEvents events = profileProvider.getSessionEvents();
    UtcDates.G(events, "Cannot return null from a non-@Nullable component method");
    return events;
  }
}
