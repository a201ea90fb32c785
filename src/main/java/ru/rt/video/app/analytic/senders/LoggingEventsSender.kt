/*
 * Sender whose Completable finishes when subscribed; its callable only returns Unit and sends
 * nothing.
 */
package ru.rt.video.app.analytic.senders

import io.reactivex.Completable
import ru.rt.video.app.analytic.events.AnalyticEvent

class LoggingEventsSender : AnalyticEventsSender {

    override fun sendEvent(event: AnalyticEvent): Completable {
        return Completable.fromCallable {
            Unit
        }
    }
}
