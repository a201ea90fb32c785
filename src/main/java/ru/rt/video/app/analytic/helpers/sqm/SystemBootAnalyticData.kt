package ru.rt.video.app.analytic.helpers.sqm

/**
 * Collects serial number, network, Wi-Fi, hardware, CPU and version details with a load time; only
 * firmwareVersion and systemLoadTime are non-null.
 */
data class SystemBootAnalyticData(
    val serialNumber: String?,
    val networkInterfaces: NetworkInterfaces?,
    val wifiInfo: WifiInfo?,
    val hwInfo: HwInfo?,
    val cpuInfo: CpuInfo?,
    val firmwareVersion: String,
    val winkVersion: String?,
    val systemLoadTime: Long
)
