/*
 * Handles a successful filtered load. It updates hasMore, shows the marked items and sends screen
 * analytics with the chosen content type.
 */
package com.tordaria.zabava.ui.reminders.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.RemindersList
import timber.log.Timber

class RemindersListPresenterApplyFilter2(private val presenter: RemindersListPresenter, private val contentType: ContentType?) : Consumer<RemindersList> {
    override fun accept(remindersList: RemindersList) {
        val reminderList: List<BaseContentItem> = remindersList.items
        Timber.d("applied filter")
        // Same 30-item page rule as loadReminders, so 30 items means more may follow.
        this.presenter.hasMore = reminderList.size == 30
        // Passes null filters, unlike loadReminders, which passes the rebuilt filter list.
        this.presenter.viewState.onLoadResult(null, this.presenter.extractMarkedItems(reminderList))

        presenter.viewState.sendAnalytic(ScreenAnalytic.Data(AnalyticScreenLabelTypes.SCREEN, presenter.filterTitle, "user/reminders?content_type=$contentType"))
    }

}
