/*
 * Sender that holds an Android Context; sendEvent returns a Completable that runs its action when
 * subscribed and then completes.
 */
package ru.rt.video.app.analytic.senders

import android.content.Context
import io.reactivex.Completable
import ru.rt.video.app.analytic.events.AnalyticEvent

class AppsFlyerEventsSender(
    private val context: Context
) : AnalyticEventsSender {

    override fun sendEvent(event: AnalyticEvent): Completable {
        return Completable.fromAction {
        }
    }
}
