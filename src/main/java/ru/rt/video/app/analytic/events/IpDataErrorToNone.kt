/*
 * Maps any Throwable to None, so an IpData stream can carry an empty value instead of an error.
 */
package ru.rt.video.app.analytic.events

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.ipapi.IpData
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional

object IpDataErrorToNone : Function<Throwable, Optional<out IpData>> {
    override fun apply(e: Throwable): Optional<out IpData> {
        return None
    }
}
