/*
 * Supplies an ActivityHolder: each get() builds a fresh holder around module.activity, hands it
 * with a non-null message to UtcDates.G, and returns it, so no two calls share a holder.
 */
package com.tordaria.zabava.dagger.activity;

import com.google.android.material.datepicker.UtcDates;

import javax.inject.Provider;

public final class ActivityModule_ProvideActivityHolder$tv_userReleaseFactory
  implements Provider<ActivityHolder> {
  public final ActivityModule module;

  public ActivityModule_ProvideActivityHolder$tv_userReleaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public ActivityHolder get() {
    ActivityHolder holder = new ActivityHolder(module.activity);
    UtcDates.G(holder, "Cannot return null from a non-@Nullable @Provides method");
    return holder;
  }
}
