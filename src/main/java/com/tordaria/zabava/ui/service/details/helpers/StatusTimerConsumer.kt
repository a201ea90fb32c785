/*
 * Timer tick handler: when the tick equals requestId, it clears every helper subscription,
 * stopping the timer, then runs onTimeout; other ticks are ignored.
 */
package com.tordaria.zabava.ui.service.details.helpers

import io.reactivex.functions.Consumer

class StatusTimerConsumer(
    private val helper: TimeShiftServiceHelper,
    private val requestId: Long,
    private val onTimeout: () -> Unit
) : Consumer<Any> {

    override fun accept(t: Any?) {
        if (t as Long? == requestId) {
            helper.disposables.clear()
            onTimeout.invoke()
        }
    }
}
