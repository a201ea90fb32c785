/*
 * Logs a failure of the profile patch stream through Timber and tells the view nothing.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class ChangeProfileNameErrorConsumer : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Timber.e(it, "not update profile path")
    }
}
