/*
 * An RxJava BiFunction that pairs an analytics event with an optional SystemInfo; neither value is
 * inspected, and an empty Optional passes through as is.
 */
package ru.rt.video.app.analytic.events

import io.reactivex.functions.BiFunction
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.utils.Optional

object AppsFlyerPurchaseEventCombiner : BiFunction<AnalyticEvent, Optional<SystemInfo>, Pair<AnalyticEvent, Optional<SystemInfo>>> {
    override fun apply(analyticEvent: AnalyticEvent, systemInfoOptional: Optional<SystemInfo>) = analyticEvent to systemInfoOptional
}
