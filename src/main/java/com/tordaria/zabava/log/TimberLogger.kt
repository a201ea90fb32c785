package com.tordaria.zabava.log

import com.quadenex.viewrightplayer2.eventlogger.Logger
import timber.log.Timber

class TimberLogger : Logger {
    override fun log(tag: String?, message: String) {
        // Tag and message are joined with no separator (the tag carries its own); a null tag adds nothing.
        Timber.d("${tag.orEmpty()}$message")
    }

    override fun logError(tag: String?, message: String, throwable: Throwable?) {
        Timber.e(throwable, "${tag.orEmpty()}$message")
    }
}
