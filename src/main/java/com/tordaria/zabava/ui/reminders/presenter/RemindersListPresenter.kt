/*
 * Loads a page of at most 30 reminders, together with the reminder-type dictionary, and hands them
 * to RemindersListView. The dictionary becomes a single filter whose first entry is "all",
 * counting the sum of every type. The reminder list is passed through extractMarkedItems first.
 * The separate callback classes in this package share the presenter's hasMore, currentFilter,
 * filterTitle, errorMessageResolver and viewState. Those classes cover filtered reloads, load-more
 * and their errors. onFirstViewAttach must run first, because it subscribes to reminder changes,
 * registers the retry listener and starts the first load.
 */
package com.tordaria.zabava.ui.reminders.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaitem.list.ReminderTypeDataItem
import com.tordaria.zabava.ui.mediaitem.list.StringFilterDataItem
import com.tordaria.zabava.ui.reminders.view.RemindersListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.ReminderState
import ru.rt.video.app.networkdata.data.ReminderType
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

/**
 * The Moxy view state comes from RemindersListPresenter$$ViewStateProvider, so view commands go
 * through RemindersListView$$State.
 */
@InjectViewState
class RemindersListPresenter(
    val remindersInteractor: IRemindersInteractor,
    val schedulers: RxSchedulersAbs,
    resolver: IResourceResolver,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<RemindersListView>() {

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()
    /**
     * True only when the last page came back with exactly 30 items, the page limit. It is reset to
     * false whenever a load starts.
     */
    var hasMore = false

    val filterTitle = resolver.getString(R.string.reminders_list_filter_title)
    val allFilterTitle = resolver.getString(R.string.reminders_list_filter_all)
    // Ids of items whose reminder was removed; an id is dropped again when its reminder is re-added
    val reminderContentIds = mutableListOf<Int>()

    /**
     * Replaced with the built filter on each successful loadReminders.
     * RemindersListPresenterApplyFilter1 passes it to onLoadStarted.
     */
    var currentFilter = FilterItem(FilterData(FilterType.NONE, "EMPTY_FILTER_DATA", StringFilterDataItem(""), emptyList()))

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The result is observed on the main thread, so reminderContentIds is only changed there.
        remindersInteractor
            .getReminderStateChangedObservable()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(
                Consumer<ReminderState> {
                    if (it.isAddedToReminder) {
                        reminderContentIds.remove(it.contentId)
                    } else {
                        reminderContentIds.add(it.contentId)
                    }
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
            .apply(::addDisposable)

        // Retry from the error screen reruns the full load. The disposable is added so the
        // listener is released with the presenter.
        ErrorViewEventsDispatcher.setRetryButtonClickedListener(
            action = {
                loadReminders()
            }
        ).apply(::addDisposable)

        // Sent once per first attach. Filtered loads send their own event with a content_type
        // suffix.
        viewState.sendAnalytic(ScreenAnalytic.Data(AnalyticScreenLabelTypes.SCREEN, filterTitle, "user/reminders"))

        loadReminders()
    }

    /**
     * Both requests run on the io scheduler and are zipped. A failure in either one goes to the
     * error handler, and no partial result is shown.
     */
    fun loadReminders() {
        val reminderDictionarySingle = remindersInteractor.getRemindersDictionary().subscribeOn(Schedulers.io())
        val reminderListSingle =
            remindersInteractor.getReminders(limit = 30).subscribeOn(Schedulers.io())
        UtcDates.f1(
            Single.zip(reminderDictionarySingle, reminderListSingle, RemindersListPresenterLoad1),
            schedulers
        )
            .doOnSubscribe {
                // hasMore stays false until this load's result sets it again.
                viewState.onLoadStarted(null)
                hasMore = false
            }
            .subscribe(
                { (reminderTypes, reminderList) ->
                    Timber.d("Loaded reminders dictionary and list")
                    // For example, types with totalCount 3 and 5 give an "all" entry with count 8.
                    // An empty dictionary gives 0.
                    val allCount = reminderTypes.items.sumOf { reminderType ->
                        reminderType.totalCount
                    }
                    val allReminderTypeItem = ReminderTypeDataItem(ReminderType(allFilterTitle, null, allCount))
                    // "All" always comes first and is the selected item. The dictionary types
                    // follow in their original order.
                    val allFiltersData = listOf(allReminderTypeItem) + reminderTypes.items.map { reminderType ->
                        ReminderTypeDataItem(reminderType)
                    }
                    val dataFilterItem = FilterData(FilterType.NONE, filterTitle, allReminderTypeItem, allFiltersData)

                    currentFilter = FilterItem(dataFilterItem)
                    val filters = listOf(currentFilter)

                    // For example, 30 items give true and 29 give false. If exactly 30 exist in
                    // total, this is still true.
                    hasMore = reminderList.items.size == 30
                    viewState.onLoadResult(filters, extractMarkedItems(reminderList.items))
                },
                {
                    Timber.e(it, "Error loading reminders dictionary and list")
                    viewState.onLoadError(errorMessageResolver.getErrorMessage(it))
                }
            )
            .apply(::addDisposable)
    }

    /**
     * Returns null when the selected item is not a ReminderTypeDataItem.
     */
    fun extractContentType(item: FilterItem): ContentType? {
        return (item.filterData.selectedItem as? ReminderTypeDataItem)?.reminderType?.type
    }

    /**
     * Keeps the input order. Entries whose item is null are dropped.
     */
    fun extractMarkedItems(data: List<BaseContentItem>): List<Any> {
        return data.mapNotNull { item ->
            item.item
        }.map { item ->
            if (item is Epg) item.hasReminder = true
            item
        }
    }
}
