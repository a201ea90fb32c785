package start

import android.app.SearchManager
import com.tordaria.zabava.ui.search.SearchActivity
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.app.networkdata.data.Channel
import stubs.backend.BackendRule

/** Search in the app from the title's orb, then the system's search through the app's suggestion provider. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SearchStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun typedQueryShowsTheStandInsMatchesAndNoMatchTheEmptyMessageThenASystemSuggestionOpensItsChannel() {
        val driver = AppDriver().launch()
        listOf("UP", "ENTER", "RIGHT", "S", "T", "U", "B").forEach { driver.press(it) }
        assertTrue(driver.current is SearchActivity)
        assertTrue(driver.texts().containsAll(listOf("Результаты поиска", "First Stub", "Toon Stub", "Cinema Stub HD")))
        // Appending Q leaves a query that matches no item, so the empty message replaces the
        // earlier results.
        driver.press("Q")
        assertTrue(driver.texts().contains("Ничего не найдено"))
        assertTrue("First Stub" !in driver.texts())
        // the query again; its first card opens the channel's player
        driver.press("DEL").press("DOWN").press("ENTER")
        assertTrue(driver.current is TvPlayerActivity)

        val suggestions = driver.systemSearch("cinema")
        assertEquals(listOf("Cinema Stub HD | Телеканал"), suggestions.map { it.first })
        // The suggestion's extra data names the item by type and id; the channel the player gets
        // below must carry the same id, 3.
        assertEquals("CHANNEL/3", suggestions[0].second.getStringExtra(SearchManager.EXTRA_DATA_KEY))
        driver.start(suggestions[0].second)
        assertTrue(driver.current is TvPlayerActivity)
        // The opened player's channel comes from the suggestion's intent, not from the earlier
        // search, yet it must match the same channel.
        assertEquals(3, (driver.current.intent.getSerializableExtra("ARG_CHANNEL") as Channel).id)
    }
}
