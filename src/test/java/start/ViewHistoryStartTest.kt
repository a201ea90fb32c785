package start

import com.tordaria.zabava.ui.mediapositions.MediaPositionListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** A guest's "View history" on My asks for the login, then lists the account's saved positions; one is deleted, then all. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ViewHistoryStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun historyListsThePlayersPositionsThenDeletesOneAndClearsAll() {
        val positions = rule.backend.account("viewer@stub.local")!!.positions
        val driver = AppDriver().launch()
        "DOWN DOWN DOWN RIGHT DOWN RIGHT RIGHT RIGHT ENTER".split(" ").forEach { driver.press(it) }
        driver.type("viewer@stub.local")
        driver.press("ENTER").press("ENTER")
        driver.type("123456")
        driver.press("ENTER")
        assertTrue(driver.current is MediaPositionListActivity)
        assertTrue(driver.texts().containsAll(listOf("The Long Road", "Night Harbour")))

        // the newest position, its actions: delete
        driver.press("DOWN").press("ENTER").press("ENTER")
        assertEquals(setOf("media_item/103"), positions.keys)
        assertTrue("The Long Road" !in driver.texts())

        // the filter row's "clear history", then yes
        "UP RIGHT ENTER ENTER".split(" ").forEach { driver.press(it) }
        assertTrue(positions.isEmpty())
        assertTrue(driver.texts().contains("История пуста"))
    }
}
