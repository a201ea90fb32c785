package start

import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import ru.rt.video.vod.tv.R
import stubs.backend.BackendRule

/** The PIN guards the profile editor, content above the profile's age and, when set, purchases; it is changed
 * (the old one no longer works), and is reset by an SMS code. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PinStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun theRightPinOpensTheEditorTheChangedPinReplacesTheOldAndAnSmsCodeResetsIt() {
        rule.signIn("79000000001")
        val account = rule.backend.account("79000000001")!!
        val d = AppDriver().launch()
        // Parental control, Main, Edit: a wrong PIN is the app's message, 0000 opens the editor
        "DOWN DOWN DOWN RIGHT RIGHT RIGHT ENTER ENTER ENTER 1 2 3 4 ENTER ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.texts().contains(d.app.getString(R.string.wrong_pin_entered)))
        "DEL DEL DEL DEL 0 0 0 0 ENTER ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.texts().contains(d.app.getString(R.string.profile_edit_pin_action)))

        // PIN above 12+ and PIN for purchases: Night Harbour (16+) opens with the PIN only, and its purchase asks again
        "ENTER DOWN DOWN ENTER DOWN DOWN ENTER DOWN DOWN ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.texts().contains(d.app.getString(R.string.profile_is_purchase_restriction_enabled)))
        d.backToMain()
        "LEFT LEFT LEFT UP UP UP RIGHT RIGHT RIGHT ENTER 1 2 3 4 ENTER ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.current is MainActivity && d.texts().contains(d.app.getString(R.string.wrong_pin_entered)))
        "DEL DEL DEL DEL 0 0 0 0 ENTER ENTER DOWN ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.current is MediaItemDetailsActivity && d.texts().contains(d.app.getString(R.string.enter_pin)))
        // the account chose no default payment method: ENTER pays from the balance, then confirms
        "0 0 0 0 ENTER ENTER ENTER ENTER".split(" ").forEach { d.press(it) }
        assertEquals(d.app.getString(R.string.purchase_app_is_cracked), ShadowToast.getTextOfLatestToast())
        d.backToMain()
        "LEFT LEFT LEFT DOWN DOWN DOWN RIGHT RIGHT RIGHT ENTER ENTER ENTER 0 0 0 0 ENTER ENTER".split(" ").forEach { d.press(it) }

        // Change PIN: the old one, then the new one
        "DOWN ENTER 0 0 0 0 ENTER ENTER 1 2 3 4 ENTER ENTER".split(" ").forEach { d.press(it) }
        assertEquals("1234", account.pin)
        "ENTER 0 0 0 0 ENTER ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.texts().contains(d.app.getString(R.string.wrong_pin_entered)))

        // Reset PIN by the code that the stand-in sent by SMS
        "ENTER DOWN DOWN ENTER DOWN ENTER LEFT".split(" ").forEach { d.press(it) }
        rule.backend.codes.getValue("79000000001").forEach { d.press(it.toString()) }
        "ENTER ENTER".split(" ").forEach { d.press(it) }
        assertEquals("0000", account.pin)
    }
}
