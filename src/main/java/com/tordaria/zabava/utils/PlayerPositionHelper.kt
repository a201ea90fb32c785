/*
 * Tracks the position playback should start from, as state changed only through handleEvent.
 * Rewind events set rewinding and a target position, and only RewindCompleted clears rewinding.
 * RestoreMediaPosition and PlayFromStart just raise flags. The next LoadedNewMediaData outside a
 * rewind uses those flags to choose 0, -1 or a stored timepoint, then clears them.
 */
package com.tordaria.zabava.utils

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaPosition
import timber.log.Timber

/**
 * Класс, отвечающий за запоминание и, по необходимости, восстановление позиции просмотра каналов
 */
class PlayerPositionHelper {
    var rewinding: Boolean = false
    var restorePending: Boolean = false
    var startFromBeginning: Boolean = false
    var savedPosition: Int = 0

    fun handleEvent(event: Event) {
        Timber.d(event::class.java.simpleName)
        when (event) {
            is Event.RewindBackwardPaused -> {
                rewinding = true
                // For example, a duration of 3_600_000 gives 3_590_000.
                savedPosition = event.epg.duration.toInt() - 10_000
            }
            is Event.RewindForwardPaused -> {
                rewinding = true
                savedPosition = 0
            }
            is Event.RewindRestored -> rewinding = true
            is Event.RewindCompleted -> {
                rewinding = false
                savedPosition = event.position
            }
            is Event.SavePlayerPosition -> savedPosition = event.position
            is Event.LoadedNewMediaData -> {
                // During a rewind, both the saved position and any pending flags are left as they
                // are.
                if (!rewinding) {
                    with(event) {
                        // The checks run in order: without TSTV the result is -1, then
                        // PlayFromStart gives 0, then a current EPG with no pending restore gives
                        // -1. Next, a missing or viewed mediaPosition gives 0. Otherwise the
                        // stored timepoint is used only if its epg id matches, e.g. 125000 for the
                        // same programme and 0 for another.
                        savedPosition = if (channel.isTstvAllowed) {
                            if (startFromBeginning) {
                                0
                            } else {
                                if (epg.isCurrentEpg && !restorePending) {
                                    -1
                                } else {
                                    if (mediaPosition == null || mediaPosition.data.isViewed) {
                                        0
                                    } else {
                                        if (mediaPosition.epg?.id == epg.id) {
                                            mediaPosition.data.timepointInMillisec.toInt()
                                        } else {
                                            0
                                        }
                                    }
                                }
                            }
                        } else {
                            -1
                        }

                        // Both flags act once, so a later load does not reuse them.
                        startFromBeginning = false
                        restorePending = false
                    }
                }
            }
            is Event.RestoreMediaPosition -> {
                restorePending = true
            }
            is Event.PlayFromStart -> {
                startFromBeginning = true
            }
        }
    }

    /**
     * Inputs to handleEvent; only the load event reads channel, EPG and stored position together.
     */
    sealed class Event {
        class RewindBackwardPaused(val epg: Epg) : Event()
        class RewindForwardPaused : Event()
        class RewindCompleted(val position: Int) : Event()
        class RewindRestored : Event()
        class SavePlayerPosition(val position: Int) : Event()
        class RestoreMediaPosition : Event()
        class PlayFromStart : Event()
        /**
         * mediaPosition may be null, which counts like a viewed position and gives 0.
         */
        class LoadedNewMediaData(val channel: Channel, val epg: Epg, val mediaPosition: MediaPosition?) : Event()
    }
}
