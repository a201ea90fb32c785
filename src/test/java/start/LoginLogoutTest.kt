package start

import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.authorization.LogoutConfirmationActivity
import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** Log in with the e-mail and a password, after an empty field and a wrong password; then log out, after a cancel that changes nothing;
 * unauthorised, Cancel closes the app; started again, log in by phone. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginLogoutTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun logsInWithTheEmailAfterItsErrorsThenLogsOutToTheUnauthorisedState() {
        val driver = AppDriver().launch()
        val viewer = rule.backend.account("viewer@stub.local")!!
        "DOWN DOWN DOWN RIGHT DOWN ENTER".split(" ").forEach { driver.press(it) }
        driver.type("viewer@stub.local")
        driver.press("ENTER").press("ENTER")
        driver.press("ENTER")
        assertTrue(driver.texts().contains("Поле не заполнено"))
        driver.type("654321")
        driver.press("ENTER")
        assertTrue(driver.texts().contains("Неверный логин или пароль"))
        assertTrue(rule.backend.sessions.values.none { it.account == viewer })
        repeat(6) { driver.press("DEL") }
        driver.type("123456")
        driver.press("ENTER")
        val session = rule.backend.sessions.values.single()
        assertEquals(viewer, session.account)
        driver.press("LEFT").press("LEFT") // meanwhile the success screen goes on to My by itself
        assertTrue(driver.current is MainActivity)
        // My, second row: Settings; its sixth card: log out
        "RIGHT DOWN RIGHT RIGHT RIGHT RIGHT ENTER RIGHT RIGHT RIGHT RIGHT RIGHT ENTER".split(" ").forEach { driver.press(it) }
        assertTrue(driver.current is LogoutConfirmationActivity)
        // "Назад" changes nothing: Settings again, still logged in
        driver.press("DOWN").press("ENTER")
        assertFalse(driver.current is LogoutConfirmationActivity)
        assertTrue(session.id in rule.backend.sessions)
        driver.press("ENTER")
        assertTrue(driver.current is LogoutConfirmationActivity)
        driver.press("ENTER")
        assertTrue(session.id !in rule.backend.sessions)
        assertTrue(driver.current is AuthorizationActivity)
        // unauthorised, the login screen's Cancel closes the app's task with its screens
        "ENTER DOWN ENTER".split(" ").forEach { driver.press(it) }
        assertTrue(runCatching { driver.current }.isFailure)
        // started again on the login screen: the device gets a new session, and the phone logs in to My with the account's cards
        driver.launch()
        driver.type("79000000001").press("ENTER").press("ENTER")
        driver.type("123456").press("ENTER")
        assertEquals(viewer, rule.backend.sessions.values.single().account)
        driver.press("LEFT").press("LEFT").press("RIGHT")
        assertTrue(driver.texts().toString(), driver.texts().contains("Напоминания"))
    }
}
