/*
 * Row action that applies a poster colour as the background of MediaItemDetail cards. A ListRow
 * qualifies only when it is non-empty and its first item is a MediaItemDetail. The lambda passed
 * to UtcDates.i0 casts its item to MediaItemDetail and throws for any other type. The whole row is
 * then refreshed.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import androidx.leanback.widget.ListRow
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemDetail

class PosterColorAction(private val color: Int) : (Any) -> Unit {

    override fun invoke(item: Any) {
        if (item is ListRow &&
            item.adapter.size() > 0 && item.adapter.get(0) is MediaItemDetail
        ) {
            UtcDates.i0(item.adapter) {
                (it as MediaItemDetail).backgroundColor = color
            }
            item.adapter.notifyItemRangeChanged(0, item.adapter.size())
        }
    }
}
