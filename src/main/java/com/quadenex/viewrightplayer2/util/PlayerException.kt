/*
 * Base player error carrying a recoverable flag, which stays true unless a subclass passes false.
 */
package com.quadenex.viewrightplayer2.util

abstract class PlayerException(cause: Throwable? = null, val isRecoverable: Boolean = true) : Throwable(cause) {
  override fun toString(): String {
    return "${javaClass}: isRecoverable = $isRecoverable"
  }
}
