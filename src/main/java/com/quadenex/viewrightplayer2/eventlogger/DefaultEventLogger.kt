package com.quadenex.viewrightplayer2.eventlogger

import android.util.Log

/**
 * Logger used until the app sets its own: writes to logcat under the tag "ViewRightPlayer".
 */
class DefaultEventLogger : Logger {
    override fun log(tag: String?, message: String) {
        Log.d(TAG, "${tag.orEmpty()}$message")
    }

    override fun logError(tag: String?, message: String, throwable: Throwable?) {
        Log.e(TAG, "${tag.orEmpty()}$message", throwable)
    }

    companion object {
        private const val TAG = "ViewRightPlayer"
    }
}
