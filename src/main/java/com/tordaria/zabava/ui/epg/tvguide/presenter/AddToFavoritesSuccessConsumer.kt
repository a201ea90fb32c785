/*
 * Success handler for add-to-favorites; it ignores the result because the favorite mark was
 * already applied at subscribe time.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ContentData

internal object AddToFavoritesSuccessConsumer : Consumer<ContentData> {
    override fun accept(contentData: ContentData) {
        // do nothing
    }
}
