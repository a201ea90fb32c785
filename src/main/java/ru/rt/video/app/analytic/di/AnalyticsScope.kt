package ru.rt.video.app.analytic.di

import javax.inject.Scope

/**
 * Scope of the analytics component: one instance of each scoped binding per component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsScope
