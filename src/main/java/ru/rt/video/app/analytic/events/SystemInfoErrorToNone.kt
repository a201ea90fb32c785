/*
 * Replaces any Throwable with None, so a SystemInfo stream yields an empty Optional instead of an
 * error; the exception is dropped.
 */
package ru.rt.video.app.analytic.events

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional

object SystemInfoErrorToNone : Function<Throwable, Optional<out SystemInfo>> {
    override fun apply(e: Throwable): Optional<out SystemInfo> {
        return None
    }
}
