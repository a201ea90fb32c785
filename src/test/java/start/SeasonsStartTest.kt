/*
 * Drives a series' details screen and its seasons screen by key presses, with one stored watch
 * position deciding which episode shows as watched. marks walks the window's view tree depth-first
 * and collects the visibility of every episode foreground image in layout order, so its list lines
 * up with the episodes shown. keys returns the driver, so key presses can be chained onto launch.
 */
package start

import android.view.View
import android.view.ViewGroup
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.vod.tv.R
import stubs.backend.BackendRule

/** A series' details list the first season's episodes with the watched mark of their media positions; the
 * season card opens the seasons screen, the season chosen there shows its episodes, and an episode opens its
 * details. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SeasonsStartTest {
    @get:Rule val rule = BackendRule()

    private fun AppDriver.keys(vararg keys: String) = apply { keys.forEach { press(it) } }
    private fun marks(v: View): List<Int> = when {
        v.id == R.id.episode_foreground_image -> listOf(v.visibility)
        v is ViewGroup -> (0 until v.childCount).flatMap { marks(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun seasonsAndEpisodesOfASeries() {
        // signIn returns the session, whose account and device the position below is keyed to.
        val session = rule.signIn("79000000001")
        // "Arrival" was watched to the end on this device
        session.account.positions["media_item/211"] = mutableMapOf("key" to "media_item/211", "timepoint" to 1500,
            "timestamp" to System.currentTimeMillis() / 1000, "is_viewed" to true, "device_id" to session.device.id)
        val driver = AppDriver().launch().keys("RIGHT", "RIGHT", "RIGHT", "RIGHT", "ENTER", "DOWN", "DOWN", "DOWN")
        var texts = driver.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Island Stories", "Выбрать сезон", "Arrival", "The Lighthouse")))
        // The first episode's mark is visible and the second's is gone, matching the viewed
        // position stored for media_item/211 above.
        assertEquals(listOf(View.VISIBLE, View.GONE), marks(driver.current.window.decorView))

        driver.press("ENTER")
        assertTrue(driver.current is SeasonsActivity)
        // The episode counts use the app's plural forms: 2 серии for season 1, 1 серия for season
        // 2.
        assertTrue(driver.texts().containsAll(listOf("Сезон 1", "2 серии", "Сезон 2", "1 серия")))

        driver.keys("RIGHT", "RIGHT", "ENTER")
        val details = driver.current
        assertTrue(details is MediaItemDetailsActivity)
        texts = driver.texts()
        // The details opened from the seasons screen list the second season's episode and not the
        // first season's Arrival.
        assertTrue(texts.toString(), texts.contains("Return") && !texts.contains("Arrival"))

        driver.keys("DOWN", "ENTER")
        // Reference inequality shows that a new details screen was started for the episode, rather
        // than the same screen being refreshed.
        assertTrue(driver.current is MediaItemDetailsActivity && driver.current !== details)
        assertTrue(driver.texts().contains("Return"))
    }
}
