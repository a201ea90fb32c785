/*
 * Lists the payments server choices; QaNetworkHelper maps any unrecognised server name to PROD.
 */
package ru.rt.video.app.utils.network

enum class PaymentsServerType {
    PROD,
    TEST,
    EMULATOR
}
