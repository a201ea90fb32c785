/*
 * Calls onDeleteSuccess on the media position actions view for each server response, ignoring its
 * contents.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse

class DeleteSuccessConsumer(private val presenter: MediaPositionActionsPresenter) : Consumer<ServerResponse> {
    override fun accept(t: ServerResponse?) {
        presenter.viewState.onDeleteSuccess()
    }
}
