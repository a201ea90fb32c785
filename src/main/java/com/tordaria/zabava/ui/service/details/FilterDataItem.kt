package com.tordaria.zabava.ui.service.details

import java.io.Serializable

import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem

/**
 * Extends Serializable because items are held inside FilterData, which is serialized.
 */
interface FilterDataItem : Serializable {
    /**
     * Nullable; the genre item defaults it to null.
     */
    val type: ServiceDictionaryTypeOfItem?
    val id: Int
    val title: String
}
