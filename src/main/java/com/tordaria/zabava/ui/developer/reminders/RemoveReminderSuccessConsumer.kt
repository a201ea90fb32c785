/*
 * Reports a successful reminder removal by showing the localized removal success message. The
 * incoming value must be a ServerResponse, and its contents are not read.
 */
package com.tordaria.zabava.ui.developer.reminders

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.vod.tv.R

class RemoveReminderSuccessConsumer(
    private val presenter: ReminderDevelopPresenter
) : Consumer<Any> {

    override fun accept(it: Any) {
        (it as ServerResponse)
        presenter.viewState.showMessage(
            presenter.resourceResolver.getString(R.string.notification_view_remove_epg_success)
        )
    }
}
