/*
 * Checks TimeShiftServiceHelper.isWithinTstvDepth against channels with different depths, each
 * passed as the last TstvOptionsChannel argument, and against programmes that began a set number
 * of minutes before the current clock.
 */
package com.tordaria.zabava.ui.service.details.helpers

import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.rt.video.app.networkdata.data.AgeLevel
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.TstvOptionsChannel
import ru.rt.video.app.networkdata.data.TstvOptionsEpg
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import java.util.Date

/** The catch-up depth: minutes since a programme began, from millisecond times, against the channel's depth. */
class TimeShiftServiceHelperTest {
    /**
     * Trampoline runs each scheduled task on the calling thread, so any Rx work in the helper
     * finishes synchronously.
     */
    private val helper = TimeShiftServiceHelper(object : RxSchedulersAbs() {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    })
    private val age = AgeLevel(0, "0+", 0)
    private fun channel(depth: Int) = Channel(1, "c", 1, "", "", null, "", emptyList(), false, false, true, true, true, age,
        null, null, null, emptyList(), "", TstvOptionsChannel(true, true, true, true, 7200, depth))
    private fun epgStartedMinutesAgo(minutes: Long): Epg {
        // Minutes convert to milliseconds by 60,000, and each programme lasts 1,800,000 ms, which
        // is 30 minutes.
        val start = System.currentTimeMillis() - minutes * 60_000
        return Epg(1, 1, "e", "", "", Date(start), Date(start + 1_800_000), 0, age, true, TstvOptionsEpg(1, true), false, false)
    }

    @Test
    fun programmeIsWithinDepthOnlyWhileTheDepthInMinutesExceedsItsAge() {
        // With depth 120, a programme that began 90 minutes ago is within it and one from 150
        // minutes ago is not; depth 86400 covers 600 minutes.
        assertEquals(listOf(true, false, true), listOf(
            helper.isWithinTstvDepth(channel(120), epgStartedMinutesAgo(90)),
            helper.isWithinTstvDepth(channel(120), epgStartedMinutesAgo(150)),
            helper.isWithinTstvDepth(channel(86400), epgStartedMinutesAgo(600))))
    }
}
