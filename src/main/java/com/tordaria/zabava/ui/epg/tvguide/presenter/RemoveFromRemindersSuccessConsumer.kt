/*
 * On the server's reply to a reminder removal, shows the removal-success text taken from the
 * presenter's resource resolver; nothing else is changed here.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.vod.tv.R

internal class RemoveFromRemindersSuccessConsumer(private val presenter: EpgPresenter) : Consumer<ServerResponse> {
    override fun accept(response: ServerResponse) {
        // The confirmation message appears only after the server replies.
        presenter.viewState.showMessage(presenter.resourceResolver.getString(R.string.notification_view_remove_epg_success))
    }
}
