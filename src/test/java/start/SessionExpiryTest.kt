package start

import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.splash.SplashActivity
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** A session that the server replaces restarts the app to the splash, which sets up a new session and goes on to the main screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SessionExpiryTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aReplacedSessionRestartsTheAppWithANewSession() {
        val driver = AppDriver().launch()
        val old = rule.backend.sessions.keys.single()
        rule.backend.replaceSessions()
        // Search's recommendations meet the replaced session; their answers come on threads of their own. (The TV guide's would
        // race the restart: a guide that gets no data opens the main screen again.)
        driver.press("UP").press("ENTER")
        val message = "Сеанс завершён, приложение перезапущено"
        for (i in 1..20) if (driver.current !is SplashActivity || message !in driver.texts()) driver.settle()
        assertTrue("${driver.current}", driver.current is SplashActivity)
        assertTrue(driver.texts().toString(), driver.texts().contains(message))
        assertNotEquals(old, rule.backend.sessions.keys.single())
        driver.press("ENTER")
        assertTrue(driver.current is MainActivity)
    }
}
