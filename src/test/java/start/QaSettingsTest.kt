package start

import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.qa.base.QaActivity
import com.tordaria.zabava.ui.splash.SplashActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.vod.tv.R
import stubs.backend.BackendRule

/** The QA settings of the developer row: the address in use, and a restart with the error code typed in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class QaSettingsTest {
    @get:Rule val rule = BackendRule()

    init {
        StartCommand.developerMode()
    }

    private fun restartWithCode(driver: AppDriver, code: String) {
        "DOWN DOWN DOWN DOWN ENTER RIGHT RIGHT RIGHT RIGHT RIGHT ENTER".split(" ").forEach { driver.press(it) }
        assertTrue(driver.current is QaActivity)
        assertTrue(driver.texts().contains(rule.backend.url))
        repeat(16) { driver.press("DOWN") }
        driver.press(code).press("DOWN").press("ENTER")
    }

    @Test
    fun aNumberRestartsWithItsReasonAndANonNumberRestartsWithoutOne() {
        val driver = AppDriver().launch()
        val reason = driver.app.getString(R.string.restart_reason_session_expired)
        restartWithCode(driver, "A")
        assertTrue(driver.current is MainActivity)
        assertFalse(driver.texts().contains(reason))
        restartWithCode(driver, "7")
        assertTrue(driver.current is SplashActivity)
        assertTrue(driver.texts().contains(reason))
    }
}
