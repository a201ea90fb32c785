/*
 * Wraps a missing-source error as a player error marked not recoverable.
 */
package com.quadenex.viewrightplayer2.util

class SourceNotFoundException(cause: Throwable) : PlayerException(cause, false)
