/*
 * Sends each event to every sender in list order; each sender's error becomes completion, so later
 * senders still run.
 */
package ru.rt.video.app.analytic.senders

import io.reactivex.Completable
import ru.rt.video.app.analytic.events.AnalyticEvent

class CompositeEventsSender(
    private val senders: List<AnalyticEventsSender>
) : AnalyticEventsSender {

    override fun sendEvent(event: AnalyticEvent): Completable {
        return Completable.concat(senders.map { it.sendEvent(event).onErrorComplete() })
    }
}
