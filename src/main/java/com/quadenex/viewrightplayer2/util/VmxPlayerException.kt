/*
 * Wraps a Vmx failure as a player error that cannot be recovered.
 */
package com.quadenex.viewrightplayer2.util

class VmxPlayerException(cause: Throwable) : PlayerException(cause, false)
