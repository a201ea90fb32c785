package com.quadenex.viewrightplayer2.eventlogger

/**
 * Receives the player library's log lines (VMX client state, errors); the app passes its own.
 */
interface Logger {
    fun log(tag: String?, message: String)

    fun logError(tag: String?, message: String, throwable: Throwable?)
}
