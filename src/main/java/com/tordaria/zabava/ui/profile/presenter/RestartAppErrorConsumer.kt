/*
 * Logs a failed load of the current profile; no restart happens in that case.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class RestartAppErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e(t, "problem to get current profile")
    }
}
