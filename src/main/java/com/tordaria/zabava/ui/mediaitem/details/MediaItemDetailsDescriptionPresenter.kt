package com.tordaria.zabava.ui.mediaitem.details

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter

/**
 * Binds a MediaItemDescription to the details overview: name as title, info line as subtitle,
 * description as body. Other items are skipped.
 */
class MediaItemDetailsDescriptionPresenter : AbstractDetailsDescriptionPresenter() {

    override fun onBindDescription(vh: ViewHolder, item: Any) {
        if (item is MediaItemDescription) {
            vh.title.text = item.name
            vh.subtitle.text = item.subtitle
            vh.body.text = item.description
        }
    }
}
