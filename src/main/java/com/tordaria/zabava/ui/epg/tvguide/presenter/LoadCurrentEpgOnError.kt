package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * A failed refresh is only logged; the channel stays in processedEpgIds, so it is not asked again.
 */
internal object LoadCurrentEpgOnError : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
