package start

import org.junit.Assert.assertEquals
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

/** Switching to the child profile filters content by its age limit; switching back asks for the PIN. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ProfilesStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun theChildProfileHidesOlderContentAndLeavingItTakesTheRightPin() {
        rule.signIn("79000000001")
        val account = rule.backend.account("79000000001")!!
        val d = AppDriver().launch()
        assertTrue(d.texts().contains("Night Harbour"))
        // Parental control, the Kids card, Select: the master profile switches without a PIN
        "DOWN DOWN DOWN RIGHT RIGHT RIGHT ENTER RIGHT ENTER ENTER".split(" ").forEach { d.press(it) }
        assertEquals(account.id * 10 + 2, account.currentProfile)
        assertFalse(d.texts().contains("Night Harbour"))

        // back to Main: a wrong PIN leaves the Kids profile on, the right one switches
        "DOWN DOWN DOWN RIGHT RIGHT RIGHT ENTER LEFT ENTER ENTER 1 1 1 1 ENTER ENTER".split(" ").forEach { d.press(it) }
        assertEquals(account.id * 10 + 2, account.currentProfile)
        assertTrue(d.texts().contains(d.app.getString(R.string.enter_pin)))
        "DEL DEL DEL DEL 0 0 0 0 ENTER ENTER".split(" ").forEach { d.press(it) }
        assertEquals(account.id * 10 + 1, account.currentProfile)
    }
}
