/*
 * Dagger component for AnalyticsScope that combines both analytics modules, exposes
 * IAnalyticsProvider and injects the two event-sending services.
 */
package ru.rt.video.app.analytic.di

import dagger.Component
import ru.rt.video.app.analytic.service.SpyEventsSendService
import ru.rt.video.app.analytic.service.SpyEventsSendServiceWorkManager

@AnalyticsScope
@Component(
    modules = [
        AnalyticsModule::class,
        AnalyticsApiModule::class
    ]
)
interface AnalyticsComponent : IAnalyticsProvider {
    fun inject(service: SpyEventsSendService)
    fun inject(service: SpyEventsSendServiceWorkManager)
}
