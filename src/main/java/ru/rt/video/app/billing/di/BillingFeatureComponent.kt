/*
 * Combines the billing feature's exposed getters with injection of the background purchase sync
 * worker.
 */
package ru.rt.video.app.billing.di

import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.billing.service.PurchaseSyncService

interface BillingFeatureComponent : IBillingFeatureProvider {
    fun inject(service: PurchaseSyncService)
}
