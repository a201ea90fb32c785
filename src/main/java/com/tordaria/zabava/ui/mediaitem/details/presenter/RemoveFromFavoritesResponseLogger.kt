package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse

/**
 * Обработчик успеха удаления из избранного для MediaItemDetailsPresenter.
 */
object RemoveFromFavoritesResponseLogger: Consumer<ServerResponse> {
    /**
     * Success needs no handling here; the response body is not read.
     */
    override fun accept(serverResponse: ServerResponse) {
        // DO NOTHING
    }
}
