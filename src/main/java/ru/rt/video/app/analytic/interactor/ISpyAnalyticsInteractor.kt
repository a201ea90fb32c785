/*
 * Contract for sending one analytic event and for flushing events still queued for sending.
 */
package ru.rt.video.app.analytic.interactor

import io.reactivex.Completable
import ru.rt.video.app.analytic.events.AnalyticEvent

interface ISpyAnalyticsInteractor {

    fun sendAnalyticEvent(event: AnalyticEvent): Completable

    fun getNotSentEvents(): Completable
}
