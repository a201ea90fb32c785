/*
 * Holds account, network location, regional, support and timing data as one immutable record; it
 * implements Serializable, and its nullable timezone and tech-support parts are Serializable too,
 * so the whole object can be written as a Java object stream.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.Date

data class SystemInfo(
    val accountId: Int,
    val clientIp: String,
    val curLocation: Int,
    val curSubLocation: Int,
    val currentMrf: String,
    val currentTimezone: Timezone?,
    val homeMrf: String,
    val isTest: Boolean,
    val location: Int,
    val san: String,
    val subLocation: Int,
    val techsupportInfo: TechSupportInfo?,
    val timeUtc: Date,
    val requestTimeout: Int,
    val sendTvMediaPositionsAfter: Int
) : Serializable {

    companion object {
        const val serialVersionUID = 1
    }
}
