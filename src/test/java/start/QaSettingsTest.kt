/*
 * Drives the app by key presses into the QA screen and checks its settings against stored
 * preferences and the screens they lead to. The init block must register developer mode before the
 * app launches, and openQa confirms each trip to the QA screen before later key counts are
 * trusted. The single test runs its steps in order: a feature toggle is set and then cleared, the
 * app is restarted with a non-number code and then with 7, and a platform choice is written to the
 * core preferences.
 */
package start

import android.widget.CheckBox
import com.tordaria.zabava.remote.config.FeaturePref
import com.tordaria.zabava.remote.config.FeaturePreferences
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.qa.base.QaActivity
import com.tordaria.zabava.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.vod.tv.R
import stubs.backend.BackendRule

/** The QA settings of the developer row: the address in use, feature toggles, a restart with the error code typed in, the platform. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class QaSettingsTest {
    @get:Rule val rule = BackendRule()

    init {
        // This runs per test instance and before AppDriver().launch(), because the callback it
        // registers sets the flag only at the application's pre-onCreate stage.
        StartCommand.developerMode()
    }

    private fun openQa(driver: AppDriver) {
        "DOWN DOWN DOWN DOWN ENTER RIGHT RIGHT RIGHT RIGHT RIGHT ENTER".split(" ").forEach { driver.press(it) }
        // Both checks stop the test at once if the key path lands elsewhere, so the DOWN counts
        // that follow always start from the QA screen's top.
        assertTrue(driver.current is QaActivity)
        assertTrue(driver.texts().contains(rule.backend.url))
    }

    private fun restartWithCode(driver: AppDriver, code: String) {
        openQa(driver)
        // Sixteen DOWNs are the fixed path to the error-code field that the code is typed into.
        repeat(16) { driver.press("DOWN") }
        driver.press(code).press("DOWN").press("ENTER")
    }

    @Test
    fun aFeatureTogglesTillClearedANonNumberRestartsWithoutAReasonANumberWithItsReasonAndAPlatformIsStored() {
        val driver = AppDriver().launch()
        val reason = driver.app.getString(R.string.restart_reason_session_expired)
        // This reads the same preferences file the app writes, so the toggle's stored state can be
        // checked apart from the checkbox.
        val stored = FeaturePreferences(driver.app.getSharedPreferences("preferences_feature", 0))
        openQa(driver)
        repeat(18) { driver.press("DOWN") }
        driver.press("ENTER").press("ENTER")
        assertEquals(FeaturePref(true, true, "use_dash_player"), stored["use_dash_player"])
        assertTrue(driver.current.findViewById<CheckBox>(R.id.featureCheckBox)!!.isChecked)
        "RIGHT DOWN ENTER".split(" ").forEach { driver.press(it) }
        // Clearing leaves no stored map at all, not an empty one.
        assertNull(stored.all)
        assertFalse(driver.current.findViewById<CheckBox>(R.id.featureCheckBox)!!.isChecked)
        driver.press("BACK")
        // This presses DOWN at most ten times, stopping once the focused view names
        // restartAppErrorCode, so the path does not depend on a fixed row count.
        repeat(10) { if (!driver.focused().contains("restartAppErrorCode")) driver.press("DOWN") }
        driver.press("A").press("DOWN").press("ENTER")
        assertTrue(driver.current is MainActivity)
        // The non-number code "A" restarts straight to MainActivity, with no session-expired
        // reason shown.
        assertFalse(driver.texts().contains(reason))
        restartWithCode(driver, "7")
        assertTrue(driver.current is SplashActivity)
        // Code 7 instead restarts through the splash, which shows that reason.
        assertTrue(driver.texts().contains(reason))
        // the platform chosen (AOSP, checked while none is stored) is stored for the next session's requests
        driver.press("ENTER")
        openQa(driver)
        repeat(14) { driver.press("DOWN") }
        driver.press("ENTER")
        // The platform lands in preferences_core, the same file developerMode writes its flag to.
        assertEquals("android_aosp", driver.app.getSharedPreferences("preferences_core", 0).getString("platform_name", null))
        assertFalse(driver.current is QaActivity)
    }
}
