/*
 * Acts as a global Rx error consumer: undeliverable exceptions are logged and dropped, and any
 * other error is logged and then sent to the current thread's uncaught-exception handler.
 */
package com.tordaria.zabava

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import timber.log.Timber

object UndeliverableErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        if (error is UndeliverableException) {
            val cause = error.cause
            // Only the wrapped cause is logged, and return then stops the error from going on to
            // the crash path below.
            Timber.e(cause, "not handled undeliverable exception caught by global rx error handler")
            return
        }
        Timber.e(error, "Everyone buckle up and get ready for a crash")
        // Java falls back to the thread group's handler when the thread has none of its own.
        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), error)
    }
}
