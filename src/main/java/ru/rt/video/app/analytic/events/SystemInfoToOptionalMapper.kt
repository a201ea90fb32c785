/*
 * Maps each SystemInfo to the Optional<SystemInfo> returned by UtcDates.D2, the type that
 * SystemInfoErrorToNone also emits on failure.
 */
package ru.rt.video.app.analytic.events

import com.google.android.material.datepicker.UtcDates
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.utils.Optional

object SystemInfoToOptionalMapper : Function<SystemInfo, Optional<SystemInfo>> {
    override fun apply(info: SystemInfo): Optional<SystemInfo> {
        return UtcDates.D2(info)
    }
}
