/*
 * Wraps a general playback failure as a recoverable player error.
 */
package com.quadenex.viewrightplayer2.util

class DefaultPlaybackException(cause: Throwable) : PlayerException(cause)
