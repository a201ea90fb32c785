/*
 * Shows a reminder dialog for one upcoming programme (Epg). The constructor injects dependencies,
 * fills in the time interval, title and remaining time, and wires the close button. onCreate picks
 * a channel id, and getChannel loads that channel together with the current Epg off the main
 * thread, setting the watch button's listener only when the channel exists.
 * initStartRemainingTimer shows the dialog and refreshes the remaining-time text every 30 seconds.
 * Both subscriptions share one CompositeDisposable, which is disposed when the dialog leaves the
 * window, so the timer and the load stop together.
 */
package com.tordaria.zabava.ui.reminders.notification

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.utils.Router
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.reminders.api.INotificationTimeHelper
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.vod.tv.R
import timber.log.Timber

class ReminderNotificationDialog(
    private val baseActivity: BaseActivity,
    private val epg: Epg,
    private val target: Target<*>?,
    private val rxSchedulersAbs: RxSchedulersAbs
) : DialogWithProgress(baseActivity) {

    @Inject
    lateinit var tvInteractor: ITvInteractor

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var notificationTimeHelper: INotificationTimeHelper

    private val disposables = CompositeDisposable()

    /**
     * Injection has to run first in init, because updateRemainingTime reads the lateinit
     * notificationTimeHelper and would throw before it is set.
     */
    init {
        (baseActivity.activityComponent as DaggerTvAppComponent.ActivityComponentImpl).inject(this)

        updateRemainingTime(epg.remainingTimeBeforeStartInSeconds)

        val startTime = epg.startTime
        val endTime = epg.endTime
        findViewById<TextView>(TvR.id.epgTimeInterval)!!.text =
            context.getString(
                R.string.notification_view_epg_duration_interval,
                UtcDates.k(startTime, "HH:mm"), UtcDates.k(endTime, "HH:mm")
            )

        val epgName = epg.name
        findViewById<TextView>(TvR.id.reminderTitle)!!.text = epgName

        findViewById<Button>(TvR.id.closeButton)!!.setOnClickListener { dismiss() }
    }

    override fun getLayoutId(): Int {
        return R.layout.notification_view
    }

    /**
     * Zips the channel lookup with the Epg fetched by id, so the click handler receives both at
     * once. If either source fails, the error branch shows a toast and logs the error, and the
     * watch button gets no listener from this method.
     */
    fun getChannel(channelId: Int) {
        val channelWithOptional = tvInteractor
            .getChannelOptional(channelId, true)
            .subscribeOn(Schedulers.io())
        val epgStream = tvInteractor.getCurrentEpg(epg.id)
            .subscribeOn(Schedulers.io())
        val zipped = Single.zip(
            channelWithOptional,
            epgStream,
            BiFunction<Optional<Channel>, Epg, Pair<Optional<Channel>, Epg>> { channel, epg -> Pair(channel, epg) }
        )
        val disposable = UtcDates.f1(zipped, rxSchedulersAbs)
            .subscribe({
                val channelWithOptional = it.first
                val channel = channelWithOptional.toNullable()
                val epg = it.second
                // An empty Optional leaves the watch button without a listener.
                if (channel != null) {
                    findViewById<Button>(TvR.id.watchButton)!!.setOnClickListener {
                        dismiss()
                        var nowEpg: Epg? = epg
                        // An already finished programme is not passed to the player
                        if (!Date(SyncedTime.currentTime).before(nowEpg?.endTime)) {
                            nowEpg = null
                        }
                        // The Epg is passed to the player unless both
                        // isOneMinutesAndLessBeforeStartEpg and isFutureEpg are true, in which
                        // case the channel opens with null. A null Epg set above also falls into
                        // the first branch.
                        if (nowEpg == null || !nowEpg.isOneMinutesAndLessBeforeStartEpg || !nowEpg.isFutureEpg) {
                            router.showChannel(nowEpg, channel)
                        } else {
                            router.showChannel(null, channel)
                        }
                    }
                }
            }, {
                val errorMsg = baseActivity.getString(R.string.notification_load_epg_data_error)
                Toasty.makeText(baseActivity, errorMsg).show()
                Timber.e(it)
            })
        disposables.add(disposable)
    }

    fun updateRemainingTime(remainingTimeSec: Int) {
        findViewById<TextView>(TvR.id.remainingTimeBeforeStart)!!.text =
            notificationTimeHelper.getRemainingTimeText(remainingTimeSec)
    }

    /**
     * Equality rests on epg alone, so two dialogs for the same programme are equal whatever their
     * target.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false
        return epg == (other as ReminderNotificationDialog).epg
    }

    /**
     * The first interval tick comes after 30 seconds, not immediately, and the text set in init
     * covers that gap. Ticks are observed on the main thread because they update a view.
     */
    fun initStartRemainingTimer() {
        showDialog(10000L, 10L)

        val updateTimerObservable = Observable.interval(
            UPDATE_REMAINING_TIME_DELAY_SECONDS,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateRemainingTime(epg.remainingTimeBeforeStartInSeconds) }
        disposables.add(updateTimerObservable)
    }

    /**
     * Kept consistent with equals, which compares only epg.
     */
    override fun hashCode(): Int {
        return epg.hashCode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The target's channel id is used when the target holds a TvPlayerItem. Otherwise,
        // including when the target is null, the Epg's own channelId is used.
        val channelId = (target?.item as? TargetLink.TvPlayerItem)?.channelId
        if (channelId != null) {
            getChannel(channelId)
        } else {
            getChannel(epg.channelId)
        }
    }

    /**
     * Disposing, rather than clearing, makes the CompositeDisposable dispose anything added later,
     * so this instance cannot restart its timer or its load.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
    }

    companion object {
        /**
         * Period in seconds of the remaining-time refresh started by initStartRemainingTimer.
         */
        private const val UPDATE_REMAINING_TIME_DELAY_SECONDS = 30L
    }
}
