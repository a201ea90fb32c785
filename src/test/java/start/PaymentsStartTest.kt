package start

import com.tordaria.zabava.ui.purchase.info.view.AccountInfoActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** Payments on My: the payment methods, and the account row opening the account info with the stand-in's balance. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PaymentsStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun paymentsListTheMethodsAndTheAccountRowShowsTheBalance() {
        rule.signIn("79000000001")
        val driver = AppDriver().launch()
        listOf("DOWN", "DOWN", "DOWN", "RIGHT", "DOWN", "RIGHT", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.texts().containsAll(listOf("Лицевой счёт", "Пополнить счёт", "Добавить карту")))
        listOf("RIGHT", "UP", "UP", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.current is AccountInfoActivity)
        assertTrue(driver.texts().containsAll(listOf("Баланс: 500.0", "SAN1")))
    }
}
