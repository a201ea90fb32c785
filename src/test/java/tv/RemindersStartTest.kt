package tv

import com.tordaria.zabava.ui.reminders.RemindersListActivity
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import start.AppDriver
import stubs.backend.BackendRule

/** A reminder set on a future programme in the guide is kept by the stand-in, listed under My and deleted there; a due reminder's pop-up opens its channel. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RemindersStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aReminderSetInTheGuideIsListedUnderMy() {
        rule.signIn("79000000001")
        val driver = AppDriver().launch()
        for (key in "DOWN RIGHT DOWN RIGHT DOWN RIGHT ENTER".split(" ")) driver.press(key)
        assertEquals(1, rule.backend.account("79000000001")!!.reminders.size)
        for (key in "LEFT LEFT LEFT LEFT DOWN DOWN RIGHT DOWN ENTER".split(" ")) driver.press(key)
        assertTrue(driver.current is RemindersListActivity)
        assertTrue(driver.texts().any { it.startsWith("News hour") })
        // DOWN to its card, whose details remove the reminder at the stand-in; back in the list the card is gone.
        for (key in "DOWN ENTER ENTER".split(" ")) driver.press(key)
        val reminders = rule.backend.account("79000000001")!!.reminders
        repeat(10) { if (reminders.isNotEmpty()) driver.settle() }
        driver.press("BACK")
        assertEquals(0, reminders.size)
        assertTrue(driver.texts().contains("Напоминаний нет"))
        // The pop-up of a due reminder goes to its channel.
        driver.push(javaClass.getResource("/push/reminder.json")!!.readText())
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("News hour 00:30", "Закрыть", "Перейти")))
        driver.press("DOWN").press("ENTER")
        assertTrue(driver.current is TvPlayerActivity)
    }
}
