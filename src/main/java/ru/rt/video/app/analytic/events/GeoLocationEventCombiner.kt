/*
 * An RxJava BiFunction that joins an optional SystemInfo and an optional IpData into one Pair,
 * with SystemInfo first; empty Optionals are kept, so the consumer must check each one.
 */
package ru.rt.video.app.analytic.events

import io.reactivex.functions.BiFunction
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.networkdata.ipapi.IpData
import ru.rt.video.app.utils.Optional

object GeoLocationEventCombiner : BiFunction<Optional<SystemInfo>, Optional<IpData>, Pair<Optional<SystemInfo>, Optional<IpData>>> {
    override fun apply(systemInfo: Optional<SystemInfo>, ipData: Optional<IpData>): Pair<Optional<SystemInfo>, Optional<IpData>> {
        return systemInfo to ipData
    }
}
