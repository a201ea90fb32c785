package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** Analytics events that reach the stand-in's analytics route with their fields: the system boot and a button click. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AnalyticsStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun theSystemBootAndAButtonClickReachTheStandInWithTheirFields() {
        val session = rule.signIn("79000000001")
        val driver = AppDriver().launch()
        // single also checks that the boot event was sent exactly once.
        val boot = rule.backend.spyEvents.single { it["event_id"]?.asString == "system_boot" }
        assertEquals(session.device.uid, boot["uid"].asString)
        // Robolectric reports its device model as "robolectric".
        assertEquals("robolectric", boot["hw_info"].asJsonObject["model_name"].asString)
        assertTrue(boot["cpu_info"].asJsonObject["cpu_cores"].asInt > 0)
        assertTrue(boot.has("network_interfaces") && boot.has("system_load_time"))

        // the guide's first programme: Add to favorites
        listOf("DOWN", "RIGHT", "DOWN", "RIGHT", "RIGHT", "RIGHT", "ENTER").forEach { driver.press(it) }
        val click = rule.backend.spyEvents.last { it["action"]?.asString == "btn_click" }
        assertEquals("like", click["btn_name"].asString)
        assertEquals("EPG", click["app_screen"].asString)
        assertEquals("epg", click["content_type"].asString)
        // The favourite the click added is stored as "epg/" plus the id the event carries, so both
        // name the same programme.
        assertEquals(rule.backend.account("79000000001")!!.favorites.single(), "epg/" + click["content_id"].asString)
        assertEquals(rule.backend.sessions.values.single { it.device == session.device }.id, click["session_id"].asString)
    }
}
