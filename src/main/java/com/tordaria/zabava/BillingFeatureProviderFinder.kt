/*
 * Predicate that accepts a component exactly when it implements IBillingFeatureProvider, and whose
 * toString gives that interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.billing.api.di.IBillingFeatureProvider

class BillingFeatureProviderFinder : (Any) -> Boolean {
    override fun invoke(component: Any): Boolean =
            component is IBillingFeatureProvider

    override fun toString() =
            IBillingFeatureProvider::class.java.simpleName
}
