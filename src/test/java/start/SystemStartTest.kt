package start

import androidx.work.WorkManager
import com.tordaria.zabava.TvApplication
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.app.analytic.service.SpyEventsSendService
import ru.rt.video.app.utils.timesync.SyncedTime
import stubs.backend.BackendRule
import java.util.TimeZone

/** What reaches the stand-in and the app around a start: analytics, the time sync, connectivity. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SystemStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun theStartUpSyncKeepsTheServersClockAnalyticsReachTheStandInWithTheSessionATimeZoneChangeResyncsAndConnectivityReachesTheAppAndAFailedSendSchedulesItsWorkerThatSendsIt() {
        // the server's clock runs ten minutes ahead of the device's: the start-up sync keeps the difference
        rule.backend.clockShift = 600_000
        val driver = AppDriver().launch()
        assertEquals(-600_000.0, SyncedTime.offset.toDouble(), 5_000.0)
        val start = rule.backend.spyEvents.single { it["action"]?.asString == "Запуск приложения" }
        assertEquals(rule.backend.sessions.keys.single(), start["session_id"].asString)
        assertEquals("NORMAL", start["session_type"].asString)

        // ... and a clock or zone change syncs again
        rule.backend.clockShift = 0
        driver.setTimeZone(TimeZone.getTimeZone("Asia/Vladivostok"))
        assertEquals("Asia/Vladivostok", SyncedTime.timeZone.id)
        assertEquals(0.0, SyncedTime.offset.toDouble(), 5_000.0)

        val seen = mutableListOf<Boolean>()
        (driver.app as TvApplication).connectionStatusObserver.subject.subscribe { seen += it }
        // an event that can't be sent (the app-closed one) is kept, and its worker is scheduled
        rule.backend.failing = true
        driver.setOnline(false).close()
        rule.backend.failing = false
        driver.setOnline(true)
        assertEquals(listOf(false, true), seen)
        assertEquals(1, WorkManager.getInstance(driver.app).getWorkInfosByTag(SpyEventsSendService::class.java.name).get().size)
        // ... which sends it once the network is back
        assertEquals("Выход из приложения", rule.backend.spyEvents.last()["action"].asString)
    }
}
