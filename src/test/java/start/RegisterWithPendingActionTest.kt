package start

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

/** "Payments" chosen while logged out asks for a login; a new phone registers with the SMS code, the payments open, and My behind them
 * has the account's cards. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RegisterWithPendingActionTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aNewPhoneRegistersWithItsSmsCodeAndThePendingPaymentsOpen() {
        val driver = AppDriver().launch()
        "DOWN DOWN DOWN RIGHT DOWN RIGHT ENTER".split(" ").forEach { driver.press(it) }
        assertEquals(AuthorizationActivity::class.java, driver.current.javaClass)
        "79000000009".forEach { driver.press("$it") }
        driver.press("ENTER").press("ENTER")
        // getValue fails if no code was sent to this number, so the two ENTERs above must have
        // submitted it first.
        val code = rule.backend.codes.getValue("79000000009")
        code.forEach { driver.press("$it") }
        driver.press("ENTER")
        val account = rule.backend.account("79000000009")!!
        // Exactly one session exists after registration, and it belongs to the new account.
        assertEquals(account, rule.backend.sessions.values.single().account)
        assertEquals("PurchaseHistoryActivity", driver.current.javaClass.simpleName)
        "BACK DOWN DOWN DOWN RIGHT".split(" ").forEach { driver.press(it) }
        // The screen's texts are passed as the failure message, so a miss shows what was on screen
        // instead.
        assertTrue(driver.texts().toString(), driver.texts().contains("Напоминания"))
    }
}
