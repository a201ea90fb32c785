/*
 * Wraps the outcome of a ViewRight client call; success means no exception was stored.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx

import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException

data class VmxOperationResult(
    val vmxException: ViewRightWebClientException? = null
) {

    val isSuccess
        get() = vmxException == null

}
