/*
 * Handles the next page of a load-more. It logs the load, recomputes hasMore and passes the marked
 * items to onLoadResult.
 */
package com.tordaria.zabava.ui.reminders.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.RemindersList
import timber.log.Timber

class RemindersListPresenterLoadMore1(private val presenter: RemindersListPresenter) : Consumer<RemindersList> {
    override fun accept(remindersList: RemindersList) {
        val nextReminders: List<BaseContentItem> = remindersList.items
        Timber.d("Loaded more items")
        // A page of 30 means another request may follow. Any shorter page, including an empty one,
        // stops paging.
        this.presenter.hasMore = nextReminders.size == 30
        this.presenter.viewState.onLoadResult(null, this.presenter.extractMarkedItems(nextReminders))
    }

}
