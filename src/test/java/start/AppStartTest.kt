package start

import com.tordaria.zabava.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.app.tv.R
import stubs.backend.BackendRule

/** The app started from its manifest's launcher against the backend stand-in. Each class that starts the app runs in a
 * JVM of its own (app/pom.xml), as each start on a device is a process of its own: the app keeps state in statics. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun startsWithDiscoveryAndSessionAndShowsTheStandInMenuWhoseItemsSwapTheContent() {
        val driver = AppDriver().launch()
        assertTrue(driver.current is MainActivity)
        assertTrue(driver.texts().containsAll(listOf("Home", "TV", "Films", "My")))
        assertEquals(1, rule.backend.sessions.size)
        // selecting the next item, TV, swaps the content for the channel guide
        driver.press("DOWN")
        assertTrue(driver.texts().contains(driver.app.getString(R.string.all_channels)))
    }
}
