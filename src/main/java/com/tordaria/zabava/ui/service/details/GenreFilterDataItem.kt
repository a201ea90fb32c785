package com.tordaria.zabava.ui.service.details

import ru.rt.video.app.networkdata.data.Genre
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem

/**
 * The type defaults to null, unlike the channel theme item, which must be given one.
 */
data class GenreFilterDataItem(
        val genre: Genre,
        override val type: ServiceDictionaryTypeOfItem? = null
) : FilterDataItem {

    override val id: Int
        get() = genre.id

    override val title: String
        get() = genre.name
}
