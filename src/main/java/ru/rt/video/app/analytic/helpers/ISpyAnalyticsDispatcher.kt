/*
 * Single-method contract for passing an AnalyticEvent to an implementation.
 */
package ru.rt.video.app.analytic.helpers

import ru.rt.video.app.analytic.events.AnalyticEvent

interface ISpyAnalyticsDispatcher {
    fun dispatch(event: AnalyticEvent)
}
