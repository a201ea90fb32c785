/*
 * Pairs an optional SystemInfo with an optional IpData, inspecting neither, in the same shape as
 * GeoLocationEventCombiner.
 */
package ru.rt.video.app.analytic.events

import io.reactivex.functions.BiFunction
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.networkdata.ipapi.IpData
import ru.rt.video.app.utils.Optional

object GeoRestrictionEventCombiner : BiFunction<Optional<SystemInfo>, Optional<IpData>, Pair<Optional<SystemInfo>, Optional<IpData>>> {
    /**
     * Order matters: SystemInfo becomes the Pair's first value and IpData its second.
     */
    override fun apply(
        systemInfoOptional: Optional<SystemInfo>,
        ipData: Optional<IpData>
    ): Pair<Optional<SystemInfo>, Optional<IpData>> {
        return systemInfoOptional to ipData
    }
}
