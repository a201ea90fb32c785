/*
 * Provider that builds a new BillingEventsManager on every get() and holds no instance itself;
 * DaggerBillingFeatureComponent wraps it in DoubleCheck so one instance is shared per component.
 */
package ru.rt.video.app.billing.di;

import com.google.android.material.datepicker.UtcDates;

import javax.inject.Provider;

import ru.rt.video.app.billing.BillingEventsManager;

public final class BillingFeatureModule_ProvideBillingEventsManager$billing_userReleaseFactory implements Provider {
    public final BillingFeatureModule module;

    public BillingFeatureModule_ProvideBillingEventsManager$billing_userReleaseFactory(BillingFeatureModule billingFeatureModule) {
        this.module = billingFeatureModule;
    }

    @Override
    public Object get() {
        if (module == null) {
            // throw null raises a NullPointerException, so a null module fails on the first get(),
            // not at construction.
            throw null;
        }

        BillingEventsManager eventsManager = new BillingEventsManager();
        UtcDates.G(eventsManager, "Cannot return null from a non-@Nullable @Provides method");
        return eventsManager;
    }
}
