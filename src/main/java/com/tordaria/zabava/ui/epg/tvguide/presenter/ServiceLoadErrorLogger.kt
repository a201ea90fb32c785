/*
 * Error handler for service loading; it logs the failure through Timber at error level.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object ServiceLoadErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        Timber.e(error, "Not loaded service")
    }
}
