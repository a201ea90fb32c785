/*
 * Supplies the module's activity: get() reads module.activity on every call, passes it with a
 * non-null message to UtcDates.G, and returns that same reference.
 */
package com.tordaria.zabava.dagger.activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.UtcDates;

import javax.inject.Provider;

public final class ActivityModule_ProvideActivity$tv_userReleaseFactory
  implements Provider<FragmentActivity> {
  public final ActivityModule module;

  public ActivityModule_ProvideActivity$tv_userReleaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    FragmentActivity activity = module.activity;
    UtcDates.G(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }
}
