/*
 * Turns typed digits and next/previous requests into a channel shown on the view, then after a
 * one-second pause hides the switcher and passes the chosen channel to channelSelectedListener.
 * Both entry points fetch the channel list through tvInteractor, resolve one channel and hand it
 * to showChannel, which records currentChannelNumber, shows the channel and requests its current
 * EPG name. Each new request clears channelSearchDisposables, so only the latest lookup delivers a
 * result. Each call to scheduleChannelNotify clears switchDisposables, so only the latest
 * one-second timer fires.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherFragment
import com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherView
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import java.util.concurrent.TimeUnit

@InjectViewState
class ChannelSwitcherPresenter(
    private val tvInteractor: ITvInteractor,
    private val schedulers: RxSchedulersAbs
) : BaseMvpPresenter<ChannelSwitcherView>() {

    private val channelSearchDisposables = CompositeDisposable()
    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    var channelSelectedListener: ChannelSwitcherFragment.ChannelSelectedByNumberListener? = null

    /**
     * -1 means no channel has been shown yet; while it is -1, next/previous switching emits
     * nothing.
     */
    var currentChannelNumber: Int = -1
    /**
     * -1 means no digits have been typed; the notify timer resets it to -1 so the next digit
     * starts a new number.
     */
    var inputChannelNumber: Int = -1
    private val switchDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * indexOfFirst gives -1 when no channel has the number, and getOrNull(-1) then returns null,
     * so a missing number yields null rather than an exception.
     */
    private fun findChannelByNumber(list: List<Channel>, number: Int): Channel? {
        val indexOfFirst = list.indexOfFirst {
            it.number == number
        }

        return list.getOrNull(indexOfFirst)
    }

    /**
     * For example, typing 1 and then 2 gives 1 * 10 + 2 = 12, and the lookup then searches for
     * channel 12.
     */
    fun setInputChannelNumberAndShowResultView(digit: Int) {
        // Each typed digit is appended to the number typed so far.
        inputChannelNumber = if (inputChannelNumber == -1) digit else inputChannelNumber * 10 + digit
        // Cancels the lookup for the shorter number, so a late result for 1 cannot replace the
        // result for 12.
        channelSearchDisposables.clear()
        val disposable = UtcDates.f1(
            UtcDates.r1(tvInteractor, true, false, 2, null)
                .flatMap { channels -> Single.just(findChannelByNumber(channels, inputChannelNumber)) },
            schedulers
        )
            .subscribe(Consumer<Channel?> {
                when (it) {
                    null -> {
                        viewState.showChannelNotFound(inputChannelNumber.toString())

                        // Passing null still hides the switcher after a second and resets the
                        // typed number, but the listener is not called.
                        scheduleChannelNotify(null)
                    }
                    else -> {
                        currentChannelNumber = it.number
                        showChannel(it)
                    }
                }
            }, Consumer<Throwable> {
                // A failed channel fetch is shown to the user the same way as an unknown number.
                viewState.showChannelNotFound(inputChannelNumber.toString())

                scheduleChannelNotify(null)
            })
        addDisposable(disposable)
        // The disposable is held in both sets, so the next digit or switch can cancel this lookup
        // without disposing everything else the presenter holds.
        channelSearchDisposables.add(disposable)

    }

    /**
     * direction 0 steps forward and 1 steps back; any other value emits nothing. For example, with
     * channels 5, 7 and 9 and current 9, direction 0 gives 5; with current 7, direction 1 gives 5.
     */
    fun switchChannelAndShowResultView(direction: Int) {
        channelSearchDisposables.clear()
        val disposable = UtcDates.f1(UtcDates.r1(tvInteractor, true, false, 2, null), schedulers).flatMapMaybe { channels ->
            when {
                channels.isEmpty() ->
                    Maybe.empty<Channel>()

                else -> {
                    val indexOfCurrentChannel = channels.indexOfFirst { it.number == currentChannelNumber }

                    when (indexOfCurrentChannel) {
                        -1 ->
                            // we have not currently tuned channel
                            Maybe.empty<Channel>()
                        else -> {
                            // we have current channel
                            val nextChannel = when (direction) {
                                // next channel, wrapping from the last to the first
                                0 ->
                                    when (currentChannelNumber) {
                                        channels.last().number ->
                                            channels.first()
                                        else ->
                                            channels[indexOfCurrentChannel + 1]
                                    }
                                // previous channel, wrapping from the first to the last
                                1 ->
                                    when (currentChannelNumber) {
                                        channels.first().number ->
                                            channels.last()
                                        else ->
                                            channels[indexOfCurrentChannel - 1]
                                    }
                                else ->
                                    null
                            }

                            when {
                                nextChannel == null ->
                                    Maybe.empty<Channel>()
                                else ->
                                    Maybe.just(nextChannel)
                            }
                        }
                    }
                }
            }
        }
            .subscribe(Consumer<Channel> {
                // showChannel updates currentChannelNumber, so repeated presses keep stepping from
                // the newly shown channel.
                showChannel(it)
            }, Consumer<Throwable> {
                Timber.e(it, "Error while try to switch channel")
            })
        addDisposable(disposable)
        channelSearchDisposables.add(disposable)

    }

    /**
     * The channel is shown and the timer started at once; when the EPG arrives, the timer
     * restarts.
     */
    private fun showChannel(channel: Channel) {
        currentChannelNumber = channel.number

        // schedule set screen subtitle by current EPG
        val disposable = UtcDates.f1(tvInteractor.getOptionalEpg(channel.id), schedulers)
            .subscribe(Consumer { epg ->
                val currentEpgName = epg.value?.name
                // A missing or empty programme name leaves the current subtitle unchanged.
                if (currentEpgName != null && currentEpgName.isNotEmpty()) {
                    viewState.showCurrentEpgName(currentEpgName)
                }

                // Restarting the delay here means the listener is called one second after the EPG
                // loads, not one second after the channel appeared.
                scheduleChannelNotify(channel)
            }, Consumer<Throwable> {
                Timber.e(it)
            })
        addDisposable(disposable)
        viewState.showChannel(channel)

        // Started before the EPG arrives, so the listener is still called when the EPG request
        // fails, since that path only logs.
        scheduleChannelNotify(channel)
    }

    private fun scheduleChannelNotify(channel: Channel?) {
        // Any earlier pending timer is dropped, so each digit or switch postpones hiding the view.
        switchDisposables.clear()
        val disposable = Observable.just(UtcDates.D2(channel))
            .delay(1, TimeUnit.SECONDS)
            .observeOn(schedulers.mainThread())
            .subscribe(Consumer<Optional<Channel?>> {
                inputChannelNumber = -1
                viewState.hideSwitcherView()
                // A null channel, from the not-found path, only hides the view.
                it.value?.let {
                    channelSelectedListener?.onChannelSelected(it)
                }
            })
        UtcDates.g(disposable, switchDisposables)
        addDisposable(disposable)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The fetched list is discarded, and a fetch error is only logged at debug level.
        val disposable = UtcDates.f1(UtcDates.r1(tvInteractor, true, false, 2, null), schedulers)
            .subscribe(Consumer<List<Channel>> {
            }, Consumer<Throwable> { Timber.d("Error pre-caching channels: $it") })
        addDisposable(disposable)
    }
}
