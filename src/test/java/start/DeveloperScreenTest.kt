package start

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tordaria.zabava.ui.developer.logs.LogsActivity
import com.tordaria.zabava.ui.developer.reminders.ReminderDevelopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** The developer row of a QA device (developer mode set): its entries open their screens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class DeveloperScreenTest {
    @get:Rule val rule = BackendRule()

    init {
        StartCommand.developerMode()
    }

    @Test
    fun thePushListShowsAReceivedPushTheLogShowsTheAppsRequestsAndTheReminderTesterSetsAReminderWhosePushShowsThePopUp() {
        // pushes reach a signed-in device only; the stand-in's test account is a test user, whose pushes the list keeps
        rule.signIn("79000000001")
        val driver = AppDriver().launch()
        driver.push(javaClass.getResource("/push/panel.json")!!.readText())
        // the panel's Закрыть, then Dev settings' Пуши
        "DOWN ENTER DOWN DOWN DOWN DOWN ENTER RIGHT RIGHT ENTER".split(" ").forEach { driver.press(it) }
        assertTrue(driver.texts().any { it.startsWith("id = m-1") })
        // back to Dev settings, then Spy logs
        "BACK LEFT ENTER".split(" ").forEach { driver.press(it) }
        assertTrue(driver.current is LogsActivity)
        assertTrue(driver.texts().any { it.startsWith("POST ${rule.backend.url}spy") })
        "BACK RIGHT RIGHT RIGHT ENTER".split(" ").forEach { driver.press(it) }
        assertTrue(driver.current is ReminderDevelopActivity)
        driver.press("ENTER")
        val account = rule.backend.sessions.values.single().account
        assertEquals(1, account.reminders.size)
        // when the programme is due, the backend's reminder push for it comes, and the reminder pop-up shows it
        val epg = rule.backend.epg(account, account.reminders.single().substringAfter("/").toInt())!!
        val push = JsonParser.parseString(javaClass.getResource("/push/reminder.json")!!.readText()).asJsonObject
        push.getAsJsonObject("display").getAsJsonObject("item").add("epg", Gson().toJsonTree(epg))
        driver.push(push.toString())
        assertTrue(driver.focused().contains("closeButton"))
        assertTrue(driver.texts().contains(epg["name"]))
    }
}
