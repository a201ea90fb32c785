/*
 * Predicate accepting only AnalyticsComponent instances; toString reports that type's simple name
 * for readable output.
 */
package ru.rt.video.app.analytic.service

import ru.rt.video.app.analytic.di.AnalyticsComponent

class AnalyticsComponentFilter : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is AnalyticsComponent

    override fun toString(): String = AnalyticsComponent::class.java.simpleName
}
