/*
 * Stateless RxJava error consumer that only logs the throwable through Timber.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

object FirstViewAttachErrorLogger: Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
