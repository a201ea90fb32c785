/*
 * Drives a developer screen for testing EPG reminders. On first attach it loads channels, fetches
 * the EPG for up to 20 of them, and sends the upcoming programs, sorted by start time, to the
 * view. updateReminder fetches the server's EPG reminders and passes them to
 * UpdateReminderConsumer, which removes or creates the reminder. Every subscription is registered
 * with addDisposable.
 */
package com.tordaria.zabava.ui.developer.reminders

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

@InjectViewState
class ReminderDevelopPresenter(
    val tvInteractor: ITvInteractor,
    val remindersInteractor: IRemindersInteractor,
    val schedulers: RxSchedulersAbs,
    val resourceResolver: IResourceResolver
) : BaseMvpPresenter<ReminderDevelopView>() {

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val disposable = UtcDates.f1(
            // loads the channels with default arguments
            UtcDates.r1(tvInteractor, false, false, 3, null)
                .map {
                    // Only the first 20 channels, in the order returned, are asked for EPG; with
                    // fewer channels every id is sent.
                    it.map { channel -> channel.id }.take(20)
                }
                .flatMap {
                    tvInteractor.getEpgResponse(it)
                }
                .map {
                     // Flattens every item's programs into one list. The cutoff is recomputed for
                     // each program and compared strictly, so a program starting at now plus 1
                     // minute is dropped and one at now plus 3 minutes is kept.
                     it.items
                         .map { item -> item.channelPrograms }
                         .flatten()
                         // keep only programs starting more than two minutes from now
                         .filter { epg ->
                             Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(2)).before(epg.startTime)
                         }
                         .sortedBy { epg -> epg.startTime.time }
                },
            schedulers
        )
            .subscribe({
                viewState.showLoadedData(it)
            }, {
                // A load failure is only logged; the view gets no error message and keeps what it
                // last showed.
                Timber.e(it)
            })

        addDisposable(disposable)
    }

    /**
     * Toggles the reminder of epg against the EPG reminders the server holds.
     */
    fun updateReminder(epg: Epg) {
        addDisposable(
            UtcDates.f1(remindersInteractor.fetchReminders(ContentType.EPG), schedulers)
                .subscribe(UpdateReminderConsumer(this, epg), UpdateReminderErrorConsumer)
        )
    }
}
