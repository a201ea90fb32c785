/*
 * Sends analytic events to the spy server in batches and keeps unsent ones in a persisted queue.
 * Each send takes the whole queue from the repository and empties it. It then posts the batch to
 * the URL from prefs. On failure it puts the batch back ahead of any events queued in the
 * meantime.
 */
package ru.rt.video.app.analytic.interactor

import io.reactivex.Completable
import io.reactivex.Scheduler
import ru.rt.video.app.analytic.api.ISpyApi
import ru.rt.video.app.analytic.api.data.SendSpyEventRequest
import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.analytic.helpers.ISpyAnalyticsDispatcher
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.analytic.repository.IAnalyticsRepository
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class SpyAnalyticsInteractor(
    private val repository: IAnalyticsRepository,
    private val prefs: IAnalyticPrefs,
    private val schedulers: RxSchedulersAbs,
    private val api: ISpyApi,
    private val dispatcher: ISpyAnalyticsDispatcher,
    private val spyAnalyticsScheduler: Scheduler
): ISpyAnalyticsInteractor {

    override fun sendAnalyticEvent(event: AnalyticEvent): Completable {
        return Completable.defer {
            // This runs inside defer, so the queue is read only when the Completable is
            // subscribed; with [a, b] queued, event c sends [a, b, c].
            val eventsList = repository.getNotSentEvents()
            eventsList.add(event)
            // The stored queue is emptied before the request; if d is queued in the meantime and
            // the send fails, the queue becomes [a, b, c, d].
            repository.saveNotSentEvents(arrayListOf())
            sendAnalyticsEvents(eventsList).doOnError {
                // put the events back in front of those queued meanwhile
                val endList = repository.getNotSentEvents()
                endList.addAll(0, eventsList)
                repository.saveNotSentEvents(endList)
                // and have them sent once the network allows
                dispatcher.dispatch(event)
            }
        }.subscribeOn(spyAnalyticsScheduler)
    }
    override fun getNotSentEvents(): Completable {
        // The queue is read and cleared when this method is called, not when the result is
        // subscribed as in sendAnalyticEvent.
        val events = repository.getNotSentEvents()
        return when {
            // Without a spy URL the queue stays as it is and the result fails; an empty queue
            // completes without a request.
            prefs.getDiscoverServicesResponse().spyServerUrl.isEmpty() -> {
                Completable.error(SpyAnalyticsSendException("spy analytics url is empty"))
            }
            events.isEmpty() -> {
                Completable.complete()
            }
            else -> {
                repository.saveNotSentEvents(arrayListOf())
                sendAnalyticsEvents(events).doOnError {
                    val endList = repository.getNotSentEvents()
                    endList.addAll(0, events)
                    repository.saveNotSentEvents(endList)
                }
            }
        }
    }

    private fun sendAnalyticsEvents(eventsList: ArrayList<AnalyticEvent>): Completable {
        // The request runs on the io scheduler; its outcome, including the queue restore, is
        // handled on spyAnalyticsScheduler.
        return api.sendEvents(prefs.getDiscoverServicesResponse().spyServerUrl, SendSpyEventRequest(eventsList))
            .doOnComplete {
            }
            .subscribeOn(schedulers.io())
            .observeOn(spyAnalyticsScheduler)
    }
}
