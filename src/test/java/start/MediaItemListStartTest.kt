package start

import com.tordaria.zabava.ui.mediaitem.list.MediaItemListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** "Смотреть все" on the Films row opens the category list; a genre, the sort and a country change the
 * stand-in's answer and the list, and a filter that leaves nothing shows the empty message. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MediaItemListStartTest {
    @get:Rule val rule = BackendRule()

    private fun AppDriver.keys(vararg keys: String) = apply { keys.forEach { press(it) } }
    private fun AppDriver.films() = texts().filter { it in listOf("The Long Road", "Free Afternoon", "Night Harbour") }

    @Test
    fun filtersAndSortChangeTheCategoryList() {
        val driver = AppDriver().launch().keys("DOWN", "DOWN", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "ENTER")
        assertTrue(driver.current is MediaItemListActivity)

        // genre: Comedy
        driver.keys("ENTER")
        assertEquals(1, driver.texts().count { it == "Comedy" })
        driver.keys("DOWN", "DOWN", "ENTER")
        assertTrue(driver.current is MediaItemListActivity)
        assertEquals(listOf("Free Afternoon", "Night Harbour"), driver.films())

        // sort by name, which the click turns to descending
        driver.keys("RIGHT", "RIGHT", "RIGHT", "ENTER", "DOWN", "ENTER")
        assertEquals(listOf("Night Harbour", "Free Afternoon"), driver.films())

        // country: Russia has no comedy
        driver.keys("LEFT", "LEFT", "ENTER", "DOWN", "DOWN", "ENTER")
        assertEquals(emptyList<String>(), driver.films())
        assertTrue(driver.texts().contains("По этим фильтрам ничего не найдено"))
    }
}
