/*
 * Predicate accepting only components that implement IBillingFeatureProvider, and printing itself
 * as that interface's simple class name.
 */
package com.tordaria.zabava

import ru.rt.video.app.billing.api.di.IBillingFeatureProvider

class Build12BillingFeatureProviderFilter : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is IBillingFeatureProvider

    override fun toString(): String = IBillingFeatureProvider::class.java.simpleName
}
