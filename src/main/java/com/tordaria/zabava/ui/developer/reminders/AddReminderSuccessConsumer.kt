/*
 * Receives the result of a created reminder, which must be a ContentData, and shows the localized
 * success message through the presenter's view state.
 */
package com.tordaria.zabava.ui.developer.reminders

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.vod.tv.R

class AddReminderSuccessConsumer(
    private val presenter: ReminderDevelopPresenter
) : Consumer<Any> {

    override fun accept(it: Any) {
        (it as ContentData)
        presenter.viewState.showMessage(
            presenter.resourceResolver.getString(R.string.notification_view_add_epg_success)
        )
    }
}
