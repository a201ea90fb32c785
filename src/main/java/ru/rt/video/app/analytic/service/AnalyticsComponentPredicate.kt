/*
 * Matches any object that is an AnalyticsComponent, and prints as that type's simple name.
 */
package ru.rt.video.app.analytic.service

import ru.rt.video.app.analytic.di.AnalyticsComponent

class AnalyticsComponentPredicate : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is AnalyticsComponent

    override fun toString(): String = AnalyticsComponent::class.java.simpleName
}
