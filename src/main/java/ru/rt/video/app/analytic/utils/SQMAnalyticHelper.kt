/*
 * Gathers network details for SQM analytics by walking the device's network interfaces for a local
 * IPv4 address. networkInfo recomputes on every read: it calls getLocalAddress and wraps only the
 * address in NetworkInterfaces. Each helper also creates and holds one BootTimeProvider.
 */
package ru.rt.video.app.analytic.utils

import android.app.UiModeManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import java.net.Inet4Address
import java.net.NetworkInterface

import ru.rt.video.app.analytic.helpers.sqm.NetworkInterfaces
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs

import timber.log.Timber

class SQMAnalyticHelper(
    val context: Context,
    val connectivityManager: ConnectivityManager,
    val wifiManager: WifiManager,
    manager: UiModeManager,
    val prefs: IAnalyticPrefs
) {

    /** Returns the first non-loopback IPv4 address and the name of its interface. */
    fun getLocalAddress(): Pair<String?, String?> {
        return try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val addresses = networkInterface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement()
                    // Loopback and IPv6 addresses are skipped. When several interfaces have IPv4,
                    // enumeration order decides which one wins.
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return Pair<String, String>(address.hostAddress.toString(), networkInterface.name)
                    }
                }
            }
            // Both finding no match and any thrown exception end in a pair of nulls, so callers
            // get no address instead of an error.
            Pair(null, null)
        } catch (ex: Exception) {
            Timber.e(ex)
            Pair(null, null)
        }
    }

    /**
     * The interface name in the pair's second slot is discarded, and each access walks the
     * interfaces again.
     */
    val networkInfo: NetworkInterfaces
        get() = getLocalAddress().run { NetworkInterfaces(first) }

    val bootTimeProvider = BootTimeProvider()
}
