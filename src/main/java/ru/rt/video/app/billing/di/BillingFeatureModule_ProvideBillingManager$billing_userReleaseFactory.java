/*
 * Provider that creates a fresh BillingManager on each get(), using the module only for a null
 * check; sharing comes from the DoubleCheck wrapper applied in DaggerBillingFeatureComponent.
 */
package ru.rt.video.app.billing.di;

import com.google.android.material.datepicker.UtcDates;

import javax.inject.Provider;

import ru.rt.video.app.billing.BillingManager;

public final class BillingFeatureModule_ProvideBillingManager$billing_userReleaseFactory implements Provider {
    public final BillingFeatureModule module;

    public BillingFeatureModule_ProvideBillingManager$billing_userReleaseFactory(BillingFeatureModule billingFeatureModule) {
        this.module = billingFeatureModule;
    }

    @Override
    public Object get() {
        if (this.module == null) {
            // Throwing null raises NullPointerException, so a factory built with a null module
            // breaks lazily, on first use.
            throw null;
        }

        BillingManager billingManager = new BillingManager();
        UtcDates.G(billingManager, "Cannot return null from a non-@Nullable @Provides method");
        return billingManager;
    }
}
