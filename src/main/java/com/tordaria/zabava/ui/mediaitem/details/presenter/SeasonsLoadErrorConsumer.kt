/*
 * Logs season loading errors through Timber and takes no other action.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object SeasonsLoadErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(throwable)
        }
    }
