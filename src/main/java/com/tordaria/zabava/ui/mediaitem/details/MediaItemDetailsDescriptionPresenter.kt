package com.tordaria.zabava.ui.mediaitem.details

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import com.tordaria.zabava.ui.episode.view.EpisodeDescription

/**
 * Binds a MediaItemDescription, or the EpisodeDescription that an episode's details show, to the details overview:
 * name as title, info line as subtitle, description as body. Other items are skipped.
 */
class MediaItemDetailsDescriptionPresenter : AbstractDetailsDescriptionPresenter() {

    override fun onBindDescription(vh: ViewHolder, item: Any) {
        if (item is MediaItemDescription) {
            vh.title.text = item.name
            vh.subtitle.text = item.subtitle
            vh.body.text = item.description
        } else if (item is EpisodeDescription) {
            vh.title.text = item.name
            vh.subtitle.text = item.subtitle
            vh.body.text = item.description
        }
    }
}
