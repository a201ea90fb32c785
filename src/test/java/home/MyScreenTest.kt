package home

import com.tordaria.zabava.ui.mycollection.MyCollectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import start.AppDriver
import stubs.backend.BackendRule
import stubs.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MyScreenTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun signedInMyShowsWhatItsOtherTvWatchedAndOpensItsCardsScreens() {
        // this TV was set up for the account before
        val account = rule.signIn("79000000001").account
        // the account's other TV stopped a film at 10 minutes (and nothing else was watched)
        account.positions.clear()
        rule.backend.devices["tv-kitchen"] = BackendStandIn.Device(900, "tv-kitchen", "Кухня", account)
        account.positions["media_item/102"] = mutableMapOf("key" to "media_item/102", "timepoint" to 600,
            "timestamp" to System.currentTimeMillis() / 1000, "is_viewed" to false, "device_id" to 900)
        val driver = AppDriver().apply { unopened = setOf(MyCollectionActivity::class.java) }.launch()
        driver.press("DOWN").press("DOWN").press("DOWN").press("RIGHT")
        val texts = driver.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Напоминания", "Платежи")) && "Войти" !in texts)
        // signed in, "My collection" opens without asking for login
        driver.press("ENTER")
        assertEquals(MyCollectionActivity::class.java.name, driver.started.last().component?.className)
        // below the cards and what the account watched last: what its other TV watched
        driver.press("DOWN").press("DOWN").press("DOWN")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Смотрели на Кухня", "Кухня")))
    }
}
