// Stand-in for the ViewRight/VMX client (ru.rt.video.vmxclient, whose native library is not in
// the project): the error the JNI calls of ViewRightWebClientWrap declare.
package ru.rt.video.vmxclient.viewrightwebclient.exception

class VmxException(code: Int, message: String) : ViewRightWebClientException(code, message)
