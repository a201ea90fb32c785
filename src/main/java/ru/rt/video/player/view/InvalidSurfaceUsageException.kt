/*
 * Unchecked exception extending UnsupportedOperationException, whose message defaults to null.
 */
package ru.rt.video.player.view

class InvalidSurfaceUsageException(
    message: String? = null
) : UnsupportedOperationException(message)
