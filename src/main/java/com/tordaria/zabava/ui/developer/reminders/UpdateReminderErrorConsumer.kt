/*
 * Logs a failed reminders fetch only; no message is shown and no reminder is changed.
 */
package com.tordaria.zabava.ui.developer.reminders

import io.reactivex.functions.Consumer
import timber.log.Timber

object UpdateReminderErrorConsumer : Consumer<Any> {

    override fun accept(it: Any) {
        it as Throwable
        Timber.e(it)
    }
}
