/*
 * Declares what the billing feature hands back to the rest of the app: an events manager, an
 * events source, the billing interactor and the billing manager.
 */
package ru.rt.video.app.billing.api.di

import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.push.api.events.IBillingEvents

interface IBillingFeatureProvider {
    fun getBillingEventsManager(): IBillingEventsManager
    fun getBillingEvents(): IBillingEvents

    fun getBillingInteractor(): IBillingInteractor
    fun getBillingManager(): IBillingManager
}
