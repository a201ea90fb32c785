/*
 * Predicate that accepts a component exactly when it implements IAnalyticsProvider; toString names
 * that interface.
 */
package com.tordaria.zabava

import ru.rt.video.app.analytic.di.IAnalyticsProvider

class Build16AnalyticsProviderFilter : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is IAnalyticsProvider

    override fun toString(): String = IAnalyticsProvider::class.java.simpleName
}
