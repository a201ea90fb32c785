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

/** Jobs 6 and 7: log in with the e-mail and a password, after an empty field and a wrong password; then log out, after a cancel that changes nothing. */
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
    }
}
