/*
 * Open runtime error whose message and cause are overridden properties, with cause defaulting to
 * null.
 */
package ru.rt.video.app.exception

open class NetworkException(
    override val message: String?,
    override val cause: Throwable? = null
) : RuntimeException(cause)
