/*
 * Decides whether a programme on a channel can be watched with time shift by combining allow and
 * purchase flags from both, and reports refusals and replay requests through the optional
 * callback. isReplayAvailable chooses between the live case and isTstvAvailable, which uses
 * isPurchased and, for programmes not on air, isWithinTstvDepth. The action and consumer classes
 * call back into its callback and disposables.
 */
package com.tordaria.zabava.ui.service.details.helpers

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.Date
import java.util.concurrent.TimeUnit

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.vod.tv.R

class TimeShiftServiceHelper(
        val schedulers: RxSchedulersAbs
) {
    /**
     * StatusTimerConsumer clears this on timeout and startStatusTimer clears it first, so anything
     * else added here is disposed too.
     */
    val disposables = CompositeDisposable()

    interface TimeShiftHelperCallback {
        fun showMessage(messageRes: Int)
        fun onEpgReplayRequested(epg: Epg?)
    }

    /**
     * While null, messages and replay requests are dropped, as each use is a safe call.
     */
    var callback: TimeShiftHelperCallback? = null

    fun isReplayAvailable(channel: Channel?, epg: Epg?, showMessages: Boolean): Boolean {
        // No programme options: only a current programme counts, so a null epg gives false.
        return if (epg?.tstvOptionsEpg == null) {
            epg?.isCurrentEpg == true
        } else if (!epg.isCurrentEpg) {
            // Messages and replay requests go out only for past programmes, and only when
            // showMessages is set.
            isTstvAvailable(channel, epg, showMessages && epg.isPastEpg, showMessages && epg.isPastEpg)
        } else {
            true
        }
    }

    fun isWithinTstvDepth(channel: Channel?, epg: Epg?): Boolean {
        val epgTime = TimeUnit.MILLISECONDS.toMinutes(SyncedTime.currentTime)
        val epgStartTime = TimeUnit.MILLISECONDS.toMinutes(epg?.startTime?.time ?: Date().time)
        // Elvis binds before >, so minutes since start must be under the depth: depth 120, started
        // 30 minutes ago gives true; missing depth counts as 0.
        val isEpgOutdated = channel?.tstvOptionsChannel?.tstvDepth ?: 0 > epgTime - epgStartTime
        // A programme service id of 0 passes regardless of depth.
        return isEpgOutdated || (epg?.tstvOptionsEpg?.tstvServiceId == 0)
    }

    fun isPurchased(channel: Channel?, epg: Epg?): Boolean {
        val isCurrentEpg = epg?.isCurrentEpg == true
        val channelOptions = channel?.tstvOptionsChannel
        val isChannelPltvPurchased = channel == null || channelOptions == null || channelOptions.isPltvPurchased
        val isEpgTstvPurchased = epg == null || epg.tstvOptionsEpg == null || epg.tstvOptionsEpg?.isTstvPurchased == true
        val isPurchased = isChannelPltvPurchased && isEpgTstvPurchased
        val isCatchupPurchased = channelOptions?.isCatchupPurchased != false

        // Live needs PLTV and TSTV purchased, with missing options counting as bought; otherwise
        // depth and catch-up purchase decide.
        return if (isCurrentEpg) {
            isPurchased
        } else {
            isWithinTstvDepth(channel, epg) && isCatchupPurchased
        }
    }

    // Reports why time shift is not allowed, and asks for replay when it is allowed but not purchased.
    fun isTstvAvailable(
            channel: Channel?,
            epg: Epg?,
            checkReplayAvailability: Boolean = true,
            showMessages: Boolean = true
    ): Boolean {
        val isCurrentEpg = epg?.isCurrentEpg == true
        val isChannelAllowed = (epg == null || epg.isTstvAllowed) && (channel == null || channel.isTstvAllowed)
        val channelOptions = channel?.tstvOptionsChannel
        val isChannelPltvAllowed = channelOptions == null || channelOptions.isPltvAllowed
        val isChannelCatchupAllowed = channel?.tstvOptionsChannel?.isCatchupAllowed != false
        val isAllowed = if (isCurrentEpg) {
            isChannelAllowed && isChannelPltvAllowed
        } else {
            isChannelCatchupAllowed && isChannelAllowed && isChannelPltvAllowed
        }

        val isPurchased = isPurchased(channel, epg)

        if (showMessages && !isAllowed) {
            // Only the first matching reason is shown: time shift ban, then catch-up, then PLTV.
            val messageRes = when {
                (epg != null && !epg.isTstvAllowed) || (channel != null && !channel.isTstvAllowed) -> {
                    R.string.ott_dvr_epg_not_available_for_views
                }
                channelOptions != null && !channelOptions.isCatchupAllowed -> {
                    R.string.ott_dvr_view_disabled_for_epg
                }
                channelOptions != null && !channelOptions.isPltvAllowed -> {
                    R.string.ott_dvr_disabled_for_epg
                }
                else -> -1
            }

            if (messageRes != -1) {
                callback?.showMessage(messageRes)
            }
        }

        // Allowed but not bought: the callback is asked to offer replay, and false is still
        // returned.
        if (checkReplayAvailability && isAllowed && !isPurchased && !isPurchased(channel, epg)) {
            callback?.onEpgReplayRequested(epg)
        }

        return isAllowed && isPurchased

    }

    /**
     * Restart of the shown programme: refused with the PLTV-disabled message when the channel or
     * programme forbids time shift; otherwise ReplayButtonPressedAction plays it from the start
     * (pause-live channels) or asks for replay.
     */
    fun onReplayButtonPressed(channel: Channel?, epg: Epg, pauseLiveAction: () -> Unit) {
        val channelOptions = channel?.tstvOptionsChannel
        val isDisabled = channelOptions != null && !channelOptions.isPltvAllowed ||
            channel?.isTstvAllowed == false || !epg.isTstvAllowed
        // A disabled replay never reaches the pause-live action or the replay request.
        val action: () -> Unit = if (isDisabled) {
            ReplayDisabledAction(this)
        } else {
            ReplayButtonPressedAction(this, channel, pauseLiveAction, epg)
        }
        action.invoke()
    }

    /**
     * Counts seconds of pause; once the count reaches maxDuration, StatusTimerConsumer clears the
     * timer and runs onTimeout. A new call replaces the running timer.
     */
    fun startStatusTimer(maxDuration: Long, onTimeout: () -> Unit) {
        disposables.clear()
        // Ticks are observed on the main scheduler, so onTimeout runs there; maxDuration is the
        // tick to match, and tick n comes after n+1 seconds.
        disposables.add(Observable.interval(1, TimeUnit.SECONDS, schedulers.computationScheduler)
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(StatusTimerConsumer(this, maxDuration, onTimeout), StatusTimerErrorConsumer))
    }
}
