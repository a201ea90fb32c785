package start

import com.tordaria.zabava.utils.CorePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** Help shows the stand-in's support info, its switches change the preferences that the app reads, and it sends diagnostics. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HelpStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun helpShowsTheSupportInfoItsSwitchSetsThePreferenceAndItSendsDiagnostics() {
        val d = AppDriver().launch()
        "DOWN DOWN DOWN RIGHT DOWN RIGHT RIGHT RIGHT RIGHT RIGHT ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.texts().contains("support@stub.local"))
        assertFalse(CorePreferences.noTrailers.get())
        d.press("ENTER")
        assertTrue(CorePreferences.noTrailers.get())
        // Send diagnostics reaches the support server, the stand-in that discovery names
        "RIGHT ENTER".split(" ").forEach { d.press(it) }
        assertEquals(1, rule.backend.diagnostics.size)
    }
}
