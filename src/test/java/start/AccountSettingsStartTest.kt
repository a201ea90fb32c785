package start

import com.tordaria.zabava.ui.accountsettings.AccountSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** The e-mail and the phone are changed, each with a code sent to the phone and one sent to the new address; a wrong code and an
 * empty number are refused. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class AccountSettingsStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun theEmailAndThePhoneChangeWithTheCodesSentButNotWithAWrongOne() {
        rule.signIn("79000000001")
        val account = rule.backend.account("79000000001")!!
        val d = AppDriver().launch()
        // Settings, Account settings, Change e-mail, Change e-mail: the code sent to the phone, the new address, the code sent to it
        "DOWN DOWN DOWN RIGHT DOWN RIGHT RIGHT RIGHT RIGHT ENTER RIGHT ENTER RIGHT ENTER ENTER".split(" ").forEach { d.press(it) }
        d.type(rule.backend.codes.getValue("79000000001"))
        "N E W AT S T U B PERIOD L O C A L ENTER ENTER".split(" ").forEach { d.press(it) }
        d.type(rule.backend.codes.getValue("new@stub.local"))
        assertEquals(d.texts().toString(), "new@stub.local", account.email)

        // Account settings again, Change phone, Change phone: a code goes to the old number
        "BACK ENTER ENTER ENTER".split(" ").forEach { d.press(it) }
        val oldCode = rule.backend.codes.getValue("79000000001")
        d.type(if (oldCode == "1111") "2222" else "1111")
        assertTrue(d.texts().toString(), d.texts().contains("Неверный код подтверждения"))

        "DEL DEL DEL DEL".split(" ").forEach { d.press(it) }
        d.type(oldCode)
        "ENTER ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.texts().toString(), d.texts().contains("Неверный телефон или e-mail"))
        d.type("9000000009")
        "ENTER ENTER".split(" ").forEach { d.press(it) }
        d.type(rule.backend.codes.getValue("79000000009"))
        assertEquals("79000000009", account.phone)
        assertTrue(d.current is AccountSettingsActivity)
    }
}
