/*
 * Classifies a network connection as CABLE or WIRELESS; toString gives the lowercase names cable
 * and wireless.
 */
package ru.rt.video.app.analytic.events

import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.util.Locale

enum class AnalyticConnectionType {

    CABLE,
    WIRELESS;

    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }

    companion object {

        /**
         * Only ethernet maps to CABLE, so mobile and every other type count as WIRELESS; a null
         * info yields null.
         */
        fun fromNetworkInfo(info: NetworkInfo?): AnalyticConnectionType? {
            return when (info?.type) {
                ConnectivityManager.TYPE_ETHERNET -> CABLE
                null -> null
                else -> WIRELESS
            }
        }
    }
}
