/*
 * Wraps a Vmx key validation error as a non-recoverable player error.
 */
package com.quadenex.viewrightplayer2.util

class VmxKeyValidationPlayerException(cause: Throwable) : PlayerException(cause, false)
