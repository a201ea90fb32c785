/*
 * Open exception carrying a numeric error code, which subclasses can fix to a specific value.
 */
package ru.rt.video.app.exception

open class SessionExpiredException(val errorCode: Int) : Exception()
