// Stand-in for the ViewRight/VMX client (ru.rt.video.vmxclient, whose native library is not in
// the project): how long the stored key of an asset stays valid (ViewRightWebClientWrap's type).
package ru.rt.video.vmxclient.viewrightwebclient.data

data class KeyExpirationStatus(val assetId: String, val remainingSeconds: Long)
