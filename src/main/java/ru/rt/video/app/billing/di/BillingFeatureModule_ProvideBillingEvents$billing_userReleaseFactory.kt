/*
 * Provides the billing events object by taking whatever the interactor provider returns and
 * handing it back as the events type, with no new object built here.
 */
package ru.rt.video.app.billing.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider

class `BillingFeatureModule_ProvideBillingEvents$billing_userReleaseFactory`(
    val module: BillingFeatureModule,
    val billingInteractorProvider: Provider<ru.rt.video.app.billing.api.IBillingInteractor>
) : Provider<ru.rt.video.app.push.api.events.IBillingEvents> {
    override fun get(): ru.rt.video.app.push.api.events.IBillingEvents {
        val interactor = billingInteractorProvider.get()
        UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
        // This return compiles only because an IBillingInteractor is also an IBillingEvents, so
        // the events object is the interactor itself.
        return interactor
    }
}
