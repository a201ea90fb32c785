/*
 * Serializable card value holding a detail text and background color, with an optional filter item
 * and payload; the color can be reassigned.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import java.io.Serializable

data class MediaItemDetail(val text: String,
                           val filterItem: FilterDataItem?,
                           var backgroundColor: Int,
                           val payload: Any? = null) : Serializable
