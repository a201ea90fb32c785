/*
 * Maps a media item to Extras carrying only its IMDb rating, converted to text with toString.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.utils.Extras

object ImdbExtrasMapper : (MediaItem) -> Extras {
    override fun invoke(item: MediaItem): Extras {
        return Extras(ratingImdb = item.ratings.imdb.toString())
    }
}
