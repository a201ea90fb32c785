/*
 * Maps each IpData to the Optional<IpData> returned by UtcDates.D2, the type that
 * IpDataErrorToNone also yields on failure.
 */
package ru.rt.video.app.analytic.events

import com.google.android.material.datepicker.UtcDates
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.ipapi.IpData
import ru.rt.video.app.utils.Optional

object IpDataToOptionalMapper : Function<IpData, Optional<IpData>> {
    override fun apply(data: IpData): Optional<IpData> {
        return UtcDates.D2(data)
    }
}
