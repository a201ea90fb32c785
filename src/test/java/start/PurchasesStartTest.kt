package start

import com.tordaria.zabava.ui.purchase.purchaseoptions.PurchaseOptionsActivity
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
 * Buying from a film's details: the buy action asks to confirm a purchase from the balance, which the signature check
 * refuses; the purchase options list the film's purchase and its subscription in tabs.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PurchasesStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun buyFromTheBalanceIsRefusedAndThePurchaseOptionsListBothWays() {
        rule.signIn("79000000001")
        val account = rule.backend.account("79000000001")!!
        val driver = AppDriver().launch()
        listOf("RIGHT", "ENTER", "DOWN", "ENTER").forEach { driver.press(it) }
        // The account chose no default payment method: the app asks, the balance first
        assertTrue(driver.texts().containsAll(listOf("Лицевой счёт", "Банковская карта", "Google Play")))
        driver.press("ENTER")
        assertTrue(driver.texts().containsAll(listOf("The Long Road", "Подтвердить", "Отмена")))
        // The host's certificate is not the maker's: the app refuses the purchase and the account keeps its money.
        driver.press("ENTER")
        assertEquals(driver.app.getString(R.string.purchase_app_is_cracked), ShadowToast.getTextOfLatestToast())
        // Google Play: the order is made at the stand-in, and Play's billing leaves it unpaid
        listOf("DOWN", "ENTER", "DOWN", "DOWN", "ENTER").forEach { driver.press(it) }
        assertEquals(listOf("wait_payment"), rule.backend.tickets.values.filter { it.key == "media_item:101" }.map { it.status })
        assertEquals(50000, account.balance)
        assertTrue(account.purchased.isEmpty())
        driver.backToMain()
        listOf("RIGHT", "RIGHT", "ENTER", "DOWN", "RIGHT", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.current is PurchaseOptionsActivity)
        assertTrue(driver.texts().containsAll(listOf("Покупка", "Подписка", "Night Harbour", "149 ₽")))
        driver.press("RIGHT")
        assertTrue(driver.texts().containsAll(listOf("Premium", "299 ₽")))
    }
}
