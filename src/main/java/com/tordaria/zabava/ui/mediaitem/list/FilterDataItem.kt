package com.tordaria.zabava.ui.mediaitem.list

import java.io.Serializable

import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem

/**
 * Extends Serializable because items are held inside FilterData, which is serialized.
 */
interface FilterDataItem : Serializable {
    /**
     * Nullable; only the service items (genre, channel theme) carry one, the others keep null.
     */
    val type: ServiceDictionaryTypeOfItem?
        get() = null
    val id: Int
    val title: String
}
