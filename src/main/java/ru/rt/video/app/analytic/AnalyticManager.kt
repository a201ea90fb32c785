/*
 * Turns UI, purchase and playback data into analytic events and sends them only when the prefs
 * hold a session id. Each send* method builds a Single with AnalyticEventHelper and passes it to
 * the overridden send. That method either forwards it to the base class for delivery or drops it
 * with a warning.
 */
package ru.rt.video.app.analytic

import io.reactivex.Single
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.analytic.events.AnalyticEventHelper
import ru.rt.video.app.analytic.events.PurchaseEvent
import ru.rt.video.app.analytic.events.TvContentEvent
import ru.rt.video.app.analytic.events.VodContentEvent
import ru.rt.video.app.analytic.helpers.ButtonClickEventAnalyticData
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

class AnalyticManager(
        val eventHelper: AnalyticEventHelper,
        val prefs: IAnalyticPrefs,
        eventsSender: AnalyticEventsSender,
        schedulers: RxSchedulersAbs
) : BaseAnalyticManager(eventsSender, schedulers) {

    /**
     * Every send* method here and in AppLifecycleObserver passes through this check. With an empty
     * session id the event Single is never subscribed, so it is neither built nor sent. Nothing
     * retries it later.
     */
    override fun send(event: Single<AnalyticEvent>) {
        val id = prefs.getSessionId()
        if (id.isNotEmpty()) super.send(event) else Timber.w("Analytic event dropped due to missing session_id")
    }

    /**
     * A null argument sends nothing and logs nothing. The same holds for the screen, TV and VOD
     * methods.
     */
    fun sendButtonClickEvent(data: ButtonClickEventAnalyticData?) {
        data?.let { send(eventHelper.createButtonEventClick(it)) }
    }

    fun sendScreenEvent(data: ScreenAnalytic.Data?) {
        data?.let { send(eventHelper.createOpenScreenEvent(it)) }
    }

    /**
     * The purchase event is non-null, so this is the one method here that always reaches the
     * session check.
     */
    fun sendPurchaseEvent(action: AnalyticActions, event: PurchaseEvent) {
        send(eventHelper.createPurchaseEvent(action, event))
    }

    fun sendTvContentEvent(action: AnalyticActions, channelStartStopEvent: TvContentEvent?) {
        channelStartStopEvent?.let { send(eventHelper.createTvContentStartStopEvent(action, it)) }
    }

    fun sendVodContentEvent(action: AnalyticActions, vodContentEvent: VodContentEvent?) {
        // This is logged before the null check, so a null event still shows up in the debug log.
        Timber.d("sendAnalytic: event=$vodContentEvent")
        vodContentEvent?.let { send(eventHelper.createVodContentEvent(action, it)) }
    }
}
