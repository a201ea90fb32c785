/*
 * Builds the analytics Dagger component. It looks up whichever bound component implements
 * IAnalyticsDependencies and passes it to the generated builder.
 */
package com.tordaria.zabava

import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.analytic.di.DaggerAnalyticsComponent
import ru.rt.video.app.analytic.di.IAnalyticsDependencies

class AnalyticComponentHolder : IHasComponent<Any> {
    override fun getKey(): String = javaClass.toString()

    override fun getComponent(): Any {
        // The cast assumes a component implementing IAnalyticsDependencies is already bound.
        // CoreApplication arranges this by binding the aggregator holder first.
        val analyticsDependencies = CompatInjectionManager.findComponent(AnalyticsDependenciesFinder()) as IAnalyticsDependencies

        // AnalyticsModule and AnalyticsApiModule are created by the builder
        return DaggerAnalyticsComponent.builder()
            .iAnalyticsDependencies(analyticsDependencies)
            .build()
    }
}
