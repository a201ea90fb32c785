package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse

internal object RemoveFromFavoritesSuccessConsumer : Consumer<ServerResponse> {
    /**
     * Nothing to do here: the presenter was already updated when the request subscribed.
     */
    override fun accept(response: ServerResponse) {
        // do nothing
    }
}
