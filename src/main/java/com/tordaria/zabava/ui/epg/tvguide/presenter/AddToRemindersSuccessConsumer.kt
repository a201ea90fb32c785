/*
 * Success handler for create-reminder; it ignores the returned ContentData and shows the
 * notification_view_add_epg_success string, resolved through resourceResolver, as a view message.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.vod.tv.R

internal class AddToRemindersSuccessConsumer(private val presenter: EpgPresenter) : Consumer<ContentData> {
    override fun accept(contentData: ContentData) {
        presenter.viewState.showMessage(presenter.resourceResolver.getString(R.string.notification_view_add_epg_success))
    }
}
