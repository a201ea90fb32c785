package start

import com.tordaria.zabava.ui.mycollection.MyCollectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** Favourites added from a film's details and from the guide show in My collection, by type; one removed leaves it and the stand-in; a picked filter stays picked, and paging loses no item. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MyCollectionStartTest {
    @get:Rule val rule = BackendRule()

    private fun AppDriver.keys(keys: String) = keys.split(" ").forEach { press(it) }

    @Test
    fun favouritesFromDetailsAndGuideShowByTypeAndARemovedOneLeavesListAndStandIn() {
        // The device signed in to the account before.
        val favourites = rule.signIn("79000000001").account.favorites
        val driver = AppDriver().launch()
        // the first film's details, then the guide's current programme: add to favourites
        driver.keys("RIGHT ENTER DOWN RIGHT ENTER BACK LEFT")
        driver.keys("DOWN RIGHT DOWN RIGHT RIGHT RIGHT ENTER LEFT LEFT LEFT LEFT LEFT")
        assertEquals(listOf("media_item", "epg"), favourites.map { it.substringBefore("/") })
        driver.keys("DOWN DOWN RIGHT ENTER")
        assertTrue(driver.current is MyCollectionActivity)
        assertTrue(driver.texts().contains("The Long Road") && driver.texts().any { it.startsWith("News hour") })

        // the collection's type: films and series
        driver.keys("ENTER DOWN ENTER")
        assertTrue(driver.texts().contains("The Long Road") && driver.texts().none { it.startsWith("News hour") })

        // the film's details: remove from favourites, and back
        driver.keys("DOWN ENTER DOWN RIGHT ENTER BACK")
        assertTrue(driver.current is MyCollectionActivity)
        assertTrue("The Long Road" !in driver.texts())
        assertEquals(listOf("epg"), favourites.map { it.substringBefore("/") })

        // 25 of the second channel's programmes more: My collection again, TV programmes, then their filter "All", which its card then shows
        (0 until 25).forEach { favourites += "epg/${20_000_000 + it}" }
        driver.keys("BACK ENTER ENTER DOWN DOWN DOWN ENTER RIGHT ENTER ENTER")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("TV programmes", "All")))
        // down the grid to its last row, past the first page of 20, the newest first
        driver.keys("DOWN DOWN DOWN DOWN DOWN")
        val twentyFirst = rule.backend.epg(rule.backend.account("79000000001")!!, 20_000_004)!!["name"]
        assertTrue(driver.texts().toString(), twentyFirst in driver.texts())
    }
}
