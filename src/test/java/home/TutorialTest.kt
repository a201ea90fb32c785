/*
 * Sets the core preferences flag that forces the tutorial, launches the app and walks the tutorial
 * with remote keys, then checks that finishing it opens the main screen and clears the flag.
 */
package home

import android.content.Context
import com.tordaria.zabava.ui.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.app.tv.feature.tutorial.TutorialActivity
import start.AppDriver
import stubs.backend.BackendRule

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TutorialTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun theTutorialOpensOnceAndPagesToItsEnd() {
        // nothing in the app sets it: the test does
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences_core", Context.MODE_PRIVATE)
        // commit writes synchronously, so the flag is stored before launch starts the app and
        // reads it.
        prefs.edit().putBoolean("needToShowTutorial", true).commit()
        val driver = AppDriver().launch()
        // The message lists every started class, to show where the launch went instead.
        assertTrue(driver.started.map { it.component?.className }.toString() + driver.current, driver.current is TutorialActivity)
        assertTrue(driver.texts().containsAll(listOf("Добро пожаловать", "Пропустить", "Далее")))
        // the pages take the focus first; Skip and Next are below them
        driver.press("DOWN").press("RIGHT")
        assertTrue(driver.focused(), driver.focused().endsWith("Далее"))
        // Four presses of Next page through to the last page.
        repeat(4) { driver.press("ENTER") }
        assertTrue(driver.texts().containsAll(listOf("Профили", "Начать")))
        driver.press("ENTER")
        assertTrue(driver.current is MainActivity)
        // The default of true means a missing key would also fail here; only a stored false
        // passes.
        assertFalse(prefs.getBoolean("needToShowTutorial", true))
    }
}
