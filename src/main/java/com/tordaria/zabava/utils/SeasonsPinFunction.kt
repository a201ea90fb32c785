/*
 * Casts the item to MediaItemData and passes its mediaItemFullInfo.ageLevel.id, with
 * R.id.guided_step_container, to UtcDates.M2. Each result maps back to the whole data when
 * wasPinValidated is set, otherwise to null. An item of another type throws ClassCastException in
 * apply.
 */
package com.tordaria.zabava.utils

import com.google.android.material.datepicker.UtcDates

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.vod.tv.R

class SeasonsPinFunction(val helper: IPinCodeHelper) : Function<Any, ObservableSource<Any?>> {
    override fun apply(t: Any): ObservableSource<Any?> {
        val data = t as MediaItemData
        return UtcDates.M2(
                helper,
                R.id.guided_step_container,
                data.mediaItemFullInfo.ageLevel.id,
                null,
                true
        ).map<Any?> {
            if (it.wasPinValidated) data else null
        }
    }
}
