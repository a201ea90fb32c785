/*
 * Common contract for the destinations that analytic events are sent to.
 */
package ru.rt.video.app.analytic.senders

import io.reactivex.Completable
import ru.rt.video.app.analytic.events.AnalyticEvent

interface AnalyticEventsSender {

    fun sendEvent(event: AnalyticEvent): Completable
}
