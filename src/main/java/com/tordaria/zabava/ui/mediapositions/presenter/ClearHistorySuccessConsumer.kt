/*
 * Makes the clear history view show success for each server response; the response contents are
 * ignored.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse

class ClearHistorySuccessConsumer(private val presenter: ClearHistoryPresenter) : Consumer<ServerResponse> {
    override fun accept(t: ServerResponse?) {
        presenter.viewState.showClearSuccess()
    }
}
