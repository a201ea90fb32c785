/*
 * Logs a failed profile list load, so the edit screen is not set up from it.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class ProfileListErrorConsumer : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Timber.e(it)
    }
}
