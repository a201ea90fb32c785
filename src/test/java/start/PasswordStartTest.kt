package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** With the phone removed (its code and the password), the password is changed (a wrong old one is refused) and reset by the code sent to the e-mail. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PasswordStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun withoutAPhoneThePasswordChangesButNotWithAWrongOldOneAndIsResetByTheEmailCode() {
        rule.signIn("79000000001")
        val account = rule.backend.account("79000000001")!!
        val d = AppDriver().launch()
        // Settings, Account settings, Change phone, Remove phone: the code sent to it, then the password
        "DOWN DOWN DOWN RIGHT DOWN RIGHT RIGHT RIGHT RIGHT ENTER RIGHT ENTER ENTER DOWN ENTER".split(" ").forEach { d.press(it) }
        d.type(rule.backend.codes.getValue("79000000001"))
        d.type("123456")
        "ENTER ENTER".split(" ").forEach { d.press(it) }
        assertEquals(d.texts().toString(), null, account.phone)

        // Account settings again: Change password, a wrong old one, then the right one and the new
        "BACK ENTER RIGHT RIGHT ENTER".split(" ").forEach { d.press(it) }
        d.type("111111")
        "ENTER ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.texts().toString(), d.texts().contains("Неверный пароль"))
        repeat(6) { d.press("DEL") }
        d.type("123456")
        "ENTER ENTER".split(" ").forEach { d.press(it) }
        d.type("654321")
        "ENTER ENTER".split(" ").forEach { d.press(it) }
        assertEquals(d.texts().toString(), "654321", account.password)

        // Change password again, Reset password: the code sent to the e-mail, then the new password
        "BACK ENTER RIGHT RIGHT ENTER ENTER DOWN ENTER".split(" ").forEach { d.press(it) }
        d.type(rule.backend.codes.getValue("viewer@stub.local"))
        d.type("777777")
        "ENTER ENTER".split(" ").forEach { d.press(it) }
        assertEquals(d.texts().toString(), "777777", account.password)
    }
}
