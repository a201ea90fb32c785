/*
 * Error handler for the preview timer; it logs the throwable through Timber at error level.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object PreviewTimerErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable?) = Timber.e(error, "")
}
