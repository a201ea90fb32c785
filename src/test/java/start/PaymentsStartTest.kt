package start

import com.tordaria.zabava.ui.purchase.card.BankCardActivity
import com.tordaria.zabava.ui.purchase.info.view.AccountInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import ru.rt.video.app.tv.R
import stubs.backend.BackendRule

/**
 * Payments on My: the payment methods; the account row opening the account info with the stand-in's balance; a card
 * added through the bank gateway (https, at the payments_server_url setting), where a number that fails the check
 * shows the app's message; the history listing the binding, whose entry opens its details.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PaymentsStartTest {
    @get:Rule val rule = BackendRule()

    private fun AppDriver.addCard(number: String) {
        assertTrue(current is BankCardActivity)
        // the number field, its digits, the expiry below it, the CVV beside that, then Добавить карту
        listOf("LEFT", "UP", "ENTER").forEach { press(it) }
        number.forEach { press(it.toString()) }
        listOf("ENTER", "DOWN", "ENTER", "1", "2", "3", "0", "ENTER", "RIGHT", "ENTER", "1", "2", "3", "ENTER", "RIGHT", "UP")
            .forEach { press(it) }
        assertTrue(texts().containsAll(listOf(number.chunked(4).joinToString(" "), "12/30")))
        press("ENTER")
    }

    @Test
    fun paymentsShowTheBalanceAddACardAndListTheBinding() {
        rule.signIn("79000000001")
        val account = rule.backend.account("79000000001")!!
        val driver = AppDriver().launch()
        listOf("DOWN", "DOWN", "DOWN", "RIGHT", "DOWN", "RIGHT", "ENTER").forEach { driver.press(it) }
        // the personal account once, with its balance as a sum in roubles
        assertTrue(driver.texts().containsAll(listOf("Баланс: 500 ₽", "Пополнить счёт", "Google Play", "Добавить карту")))
        assertEquals(1, driver.texts().count { it == "Лицевой счёт" })
        listOf("RIGHT", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.current is AccountInfoActivity)
        assertTrue(driver.texts().containsAll(listOf("Баланс: 500 ₽", "SAN1")))
        listOf("BACK", "DOWN", "DOWN", "DOWN", "ENTER").forEach { driver.press(it) }
        driver.addCard("4111111111111112")
        assertEquals("Карта 1112 не прошла проверку", ShadowToast.getTextOfLatestToast())
        assertTrue(account.cards.isEmpty())
        driver.press("ENTER")
        driver.addCard("4111111111111111")
        assertEquals(listOf("411111******1111"), account.cards.values.map { it["card_number"] })
        // Payments opened again list the binding's payment and the card
        listOf("BACK", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.texts().containsAll(listOf("Привязка карты", "Карта Visa", "****1111")))
        // the entry (below the history's title, which may hold the selection) opens its details, whose button row opens its content
        driver.press("LEFT")
        if ("Привязка карты" !in driver.focused()) driver.press("DOWN")
        driver.press("ENTER")
        assertTrue(driver.texts().containsAll(listOf(driver.app.getString(R.string.purchase_info_action_button), "Банковская карта", "1 ₽")))
    }
}
