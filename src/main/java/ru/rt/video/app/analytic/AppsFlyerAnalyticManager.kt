/*
 * Sends AppsFlyer purchase events through the base manager. It does not override send, so unlike
 * AnalyticManager it sends without checking for a session id.
 */
package ru.rt.video.app.analytic

import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.analytic.events.AnalyticEventHelper
import ru.rt.video.app.analytic.events.PurchaseEvent
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class AppsFlyerAnalyticManager(
        val eventHelper: AnalyticEventHelper,
        eventsSender: AnalyticEventsSender,
        schedulers: RxSchedulersAbs
) : BaseAnalyticManager(eventsSender, schedulers) {

    fun sendAppsFlyerPurchaseEvent(action: AnalyticActions, event: PurchaseEvent) {
        send(eventHelper.createAppsFlyerPurchaseEvent(action, event))
    }
}
