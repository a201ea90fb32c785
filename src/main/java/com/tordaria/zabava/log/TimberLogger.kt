package com.tordaria.zabava.log

import com.quadenex.viewrightplayer2.eventlogger.Logger
import timber.log.Timber

class TimberLogger : Logger {
    override fun log(tag: String?, message: String) {
        // Tag and message are joined with no separator; a null tag becomes the text "null".
        Timber.d("$tag$message")
    }

    override fun logError(tag: String?, message: String, throwable: Throwable?) {
        Timber.e(throwable, "$tag$message")
    }
}
