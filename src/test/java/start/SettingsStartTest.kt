package start

import com.tordaria.zabava.ui.settings.SettingsAction
import com.tordaria.zabava.ui.settings.SettingsActivity
import com.tordaria.zabava.ui.settings.agreement.view.TermsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.vod.tv.R
import stubs.backend.BackendRule

/** On a logged-in device: the settings menu, the terms it opens, and OTT TV activation by code. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SettingsStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun settingsListTheirEntriesOpenTheTermsAndActivateAnOttTvCodeButNotAShortOne() {
        // OTT TV activation is offered to an account that is no personal account (79000000001 is one)
        rule.signIn("79000000002")
        val d = AppDriver().launch()
        "DOWN DOWN DOWN RIGHT DOWN RIGHT RIGHT RIGHT RIGHT ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.current is SettingsActivity)
        val entries = listOf(SettingsAction.ACTIVATE_PROMOCODE, SettingsAction.ACCOUNT_SETTINGS, SettingsAction.DEVICES, SettingsAction.TERMS,
            SettingsAction.ACTIVATE_OTT_TV, SettingsAction.LOGOUT).map { d.app.getString(it.titleRes) }
        assertEquals(entries, d.texts().take(6))

        "RIGHT RIGHT RIGHT ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.current is TermsActivity)
        assertTrue(d.texts().any { it.contains("Terms of the stand-in service.") })

        // a code of the wrong length is the app's own message; the stand-in's code activates once confirmed, RIGHT and LEFT moving between the
        // field and the actions
        "BACK RIGHT ENTER 1 2 3 ENTER ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.texts().contains(d.app.getString(R.string.ott_code_not_valid_error)))
        "DEL DEL DEL 4 8 1 2 7 3 5 RIGHT LEFT RIGHT ENTER ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.texts().contains(d.app.getString(R.string.activate_ott_tv_success_title)))
        assertTrue(rule.backend.ottTvCodes.isEmpty())
    }
}
