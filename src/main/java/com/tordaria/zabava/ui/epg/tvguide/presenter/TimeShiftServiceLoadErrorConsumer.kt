/*
 * Error handler for a service load: it only logs the throwable through Timber and passes an empty
 * format-argument array.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object TimeShiftServiceLoadErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable, "Not loaded service", *arrayOfNulls<Any?>(0))
    }
}
