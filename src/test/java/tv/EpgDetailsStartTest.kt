package tv

import android.view.ViewGroup
import com.tordaria.zabava.ui.epg.details.view.EpgDetailsActivity
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.vod.tv.R
import start.AppDriver
import stubs.backend.BackendRule

/** "More about epg" in the guide opens the programme's details: a future one offers the reminder, the current one's Watch opens the player. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class EpgDetailsStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun moreAboutEpgOpensTheDetailsWhoseWatchPlays() {
        val driver = AppDriver().launch()
        // The next programme, a future one, offers only the reminder (and favourites), no Watch.
        for (key in "DOWN RIGHT DOWN RIGHT DOWN".split(" ")) driver.press(key)
        // the details panel's actions end inside the screen
        val actions = driver.current.findViewById<ViewGroup>(R.id.epgActions)!!
        val last = actions.getChildAt(actions.childCount - 1)
        assertTrue(IntArray(2).also { last.getLocationOnScreen(it) }[0] + last.width <= driver.current.window.decorView.width)
        for (key in "RIGHT RIGHT RIGHT ENTER".split(" ")) driver.press(key)
        assertTrue(driver.current is EpgDetailsActivity)
        assertTrue(driver.texts().contains("Напомнить") && !driver.texts().contains("Смотреть"))
        // Back in the guide, the current programme's details.
        for (key in "BACK LEFT LEFT LEFT UP RIGHT RIGHT RIGHT ENTER".split(" ")) driver.press(key)
        assertTrue(driver.current is EpgDetailsActivity)
        assertTrue(driver.texts().contains("News hour on First Stub"))
        driver.press("ENTER")
        assertTrue(driver.current is TvPlayerActivity)
    }
}
