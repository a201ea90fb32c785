/*
 * Error handler for loading a channel's remaining preview time; it logs the failure through Timber
 * along with the channel id.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class DemoPreviewDurationErrorLogger(private val channelId: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        Timber.e(
            error,
            "problem to load preview duration for channel with id = " + channelId
        )
    }
}
