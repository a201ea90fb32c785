/*
 * Timer error handler that only writes a debug log line, ignoring the error.
 */
package com.tordaria.zabava.ui.service.details.helpers

import io.reactivex.functions.Consumer

import timber.log.Timber

object StatusTimerErrorConsumer : Consumer<Any> {

    override fun accept(t: Any?) {
        Timber.d("Error work timer")
    }
}
