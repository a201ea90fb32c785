/*
 * Discards the ContentData from a successful add, because the item was already marked favourite on
 * subscribe.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ContentData

internal object AddToFavoritesEmptyConsumer : Consumer<ContentData> {
    override fun accept(result: ContentData) {
    }
}
