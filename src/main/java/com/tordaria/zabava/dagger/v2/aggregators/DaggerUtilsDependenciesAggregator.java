/*
 * Gives the utilities module its context, package info, local broadcast manager and config
 * provider by forwarding to two providers. The first three come from androidComponent and the
 * config provider from coreComponentProvider. Each call goes to the provider again, passes the
 * result with a non-null message to UtcDates.G, and returns that same reference, so nothing is
 * cached.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;

import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.di.IUtilsDependencies;

public final class DaggerUtilsDependenciesAggregator implements IUtilsDependencies {
  public final IAndroidComponent androidComponent;

  public final ICoreComponentProvider coreComponentProvider;

  /**
   * Both providers are stored as given, with no checks.
   */
  public DaggerUtilsDependenciesAggregator(
      IAndroidComponent androidComponent,
      ICoreComponentProvider coreComponentProvider) {

    this.androidComponent = androidComponent;
    this.coreComponentProvider = coreComponentProvider;
  }


  @Override
  public Context getContext() {
    Context context = androidComponent.getContext();
    UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
    return context;
  }

  @Override
  public PackageInfo getPackageInfo() {
    // Package info comes from androidComponent directly, not through the Context returned above.
    PackageInfo info = androidComponent.getPackageInfo();
    UtcDates.G(info, "Cannot return null from a non-@Nullable component method");
    return info;
  }

  @Override
  public LocalBroadcastManager getLocalBroadcastManager() {
    LocalBroadcastManager manager = androidComponent.getLocalBroadcastManager();
    UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public IConfigProvider getConfigProvider() {
    // This is the only value drawn from coreComponentProvider.
    IConfigProvider provider = coreComponentProvider.getConfigProvider();
    UtcDates.G(provider, "Cannot return null from a non-@Nullable component method");
    return provider;
  }
}
