package com.quadenex.viewrightplayer2.hls.source.vmx

/**
 * Исключение: поток бездействует.
 */
class VmxIdleException(
    cause: Throwable?
) : Exception(cause)
