// Stand-in for the ViewRight/VMX client (ru.rt.video.vmxclient, whose native library is not in
// the project): the state of the client, as VmxService logs it.
package ru.rt.video.vmxclient.viewrightwebclient.data

data class ClientStatus(
    val commonResourcesInitialized: Boolean,
    val handshakeVerified: Boolean,
    val offlineMode: Boolean,
    val deviceProvisioned: Boolean
)
