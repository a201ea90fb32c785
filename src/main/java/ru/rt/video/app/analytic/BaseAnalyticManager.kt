/*
 * Holds the common delivery path for analytic events: send maps the event Single into the sender's
 * completable and subscribes to it.
 */
package ru.rt.video.app.analytic

import android.annotation.SuppressLint
import com.google.android.material.datepicker.UtcDates
import io.reactivex.Single
import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

abstract class BaseAnalyticManager(
        val eventsSender: AnalyticEventsSender,
        val schedulers: RxSchedulersAbs
) {

    @SuppressLint("CheckResult")
    open fun send(event: Single<AnalyticEvent>) {
        // The subscription result is not kept, which is why CheckResult is suppressed. Errors are
        // only logged, and the event is not retried.
        UtcDates.c1(event.flatMapCompletable(eventsSender::sendEvent), schedulers)
                .subscribe({}, { Timber.e(it, "Error while sending analytic event") })
    }
}
