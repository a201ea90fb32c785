/*
 * Builds a new RemoteConfigManager on each get() call and returns it as a plain Object through the
 * raw Provider interface; the module is checked for null and otherwise unused.
 */
package com.tordaria.zabava.dagger.v2.application;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.remote.config.RemoteConfigManager;

import javax.inject.Provider;

public final class UtilitiesModule_ProvideConfigManager$core_userReleaseFactory implements Provider {

    public final UtilitiesModule module;

    public UtilitiesModule_ProvideConfigManager$core_userReleaseFactory(UtilitiesModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // throw null raises a NullPointerException when the factory was created without a module.
        if (this.module == null) {
            throw null;
        }
        RemoteConfigManager manager = new RemoteConfigManager();
        UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }
}
