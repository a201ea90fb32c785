/*
 * Thrown with a required message when a content type isn't supported.
 */
package ru.rt.video.player.exception

class NotSupportedContentTypeException(override val message: String) : Exception(message)
