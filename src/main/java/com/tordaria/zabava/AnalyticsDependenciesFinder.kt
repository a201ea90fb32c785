/*
 * Predicate matching components that implement IAnalyticsDependencies; toString gives the
 * interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.analytic.di.IAnalyticsDependencies

class AnalyticsDependenciesFinder : Function1<Any, Boolean> {
    override fun invoke(component: Any) = component is IAnalyticsDependencies

    override fun toString() = IAnalyticsDependencies::class.java.simpleName
}
