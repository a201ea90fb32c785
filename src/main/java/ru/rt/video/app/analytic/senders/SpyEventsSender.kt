/*
 * Adapts the spy interactor to the sender contract by passing each event straight to
 * sendAnalyticEvent, so queueing behaviour is the interactor's.
 */
package ru.rt.video.app.analytic.senders

import io.reactivex.Completable
import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.analytic.interactor.ISpyAnalyticsInteractor

class SpyEventsSender(
    private val interactor: ISpyAnalyticsInteractor
) : AnalyticEventsSender {

    override fun sendEvent(event: AnalyticEvent): Completable {
        return interactor.sendAnalyticEvent(event)
    }
}
