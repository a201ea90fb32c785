/*
 * Wraps a connection failure as a player error that the caller may recover from.
 */
package com.quadenex.viewrightplayer2.util

class ConnectionException(cause: Throwable) : PlayerException(cause)
