// Stand-in for the ViewRight/VMX client (ru.rt.video.vmxclient, whose native library is not in
// the project): an error of the client, with its numeric code.
package ru.rt.video.vmxclient.viewrightwebclient.exception

open class ViewRightWebClientException(val code: Int, message: String) : Exception(message)
