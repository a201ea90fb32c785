/*
 * Error handler paired with ChannelPreviewSyncConsumer in PreviewTimerConsumer; it logs a failed
 * preview sync through Timber.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object ChannelPreviewSyncErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        Timber.e(error, "problem to sync channel preview")
    }
}
