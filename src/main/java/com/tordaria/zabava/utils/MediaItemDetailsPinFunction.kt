/*
 * Casts the item to MediaItemFullInfo and passes its ageLevel.id, with R.id.guided_step_container,
 * to UtcDates.M2. Each result maps back to the same info when wasPinValidated is set, otherwise to
 * null. An item of another type throws ClassCastException in apply.
 */
package com.tordaria.zabava.utils

import com.google.android.material.datepicker.UtcDates

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.vod.tv.R

class MediaItemDetailsPinFunction(val helper: IPinCodeHelper) : Function<Any, ObservableSource<Any?>> {
    override fun apply(t: Any): ObservableSource<Any?> {
        val info = t as MediaItemFullInfo
        return UtcDates.M2(
                helper,
                R.id.guided_step_container,
                info.ageLevel.id,
                null,
                true
        ).map<Any?> {
            if (it.wasPinValidated) info else null
        }
    }
}
