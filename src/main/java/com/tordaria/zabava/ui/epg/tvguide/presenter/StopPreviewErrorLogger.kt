/*
 * Error handler for the final sync sent when the preview stops; it logs the failure through
 * Timber.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object StopPreviewErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        Timber.e(error, "problem to sync channel preview after preview stopped")
    }
}
