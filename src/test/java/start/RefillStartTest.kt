package start

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.tordaria.zabava.ui.purchase.card.view.choose.ChooseCardActivity
import com.tordaria.zabava.ui.purchase.history.PurchaseHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import ru.rt.video.app.payment.api.utils.BindBankCardService
import ru.rt.video.app.tv.R
import stubs.backend.BackendRule

/**
 * Top-up on Payments: a new card whose number fails its checksum, after an amount of 0 and one past the limits are
 * refused, is refused by the bank with the app's message; with a good new card, which is then saved; with the saved card
 * chosen among the account's cards; then the card is deleted.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RefillStartTest {
    @get:Rule val rule = BackendRule()

    private fun AppDriver.keys(keys: String) = keys.split(" ").forEach { press(it) }

    @Test
    fun topUpWithANewCardThenTheSavedOneAndDeleteIt() {
        rule.signIn("79000000001")
        val account = rule.backend.account("79000000001")!!
        val driver = AppDriver().launch()
        // Payments, Пополнить счёт, a card whose number fails its checksum, its expiry and CVV, Пополнить; the amount, Пополнить
        driver.keys("DOWN DOWN DOWN RIGHT DOWN RIGHT ENTER " + newCard("2") + " ENTER 0 ENTER RIGHT ENTER")
        // 0 is the app's own input error; 20000 is past the stand-in's limits; 500 reaches the bank, which refuses the number
        assertEquals(driver.app.getString(R.string.error_input_data), ShadowToast.getTextOfLatestToast())
        driver.keys("LEFT ENTER MOVE_END DEL 2 0 0 0 0 ENTER RIGHT ENTER")
        assertEquals("Сумма пополнения должна быть от 1 до 15000 ₽", ShadowToast.getTextOfLatestToast())
        driver.keys("LEFT ENTER MOVE_END DEL DEL DEL DEL DEL 5 0 0 ENTER RIGHT ENTER")
        assertEquals(driver.app.getString(R.string.bad_card_num), ShadowToast.getTextOfLatestToast())
        assertEquals(50000, account.balance)
        // back on Payments, the same with a good card
        repeat(4) { if (driver.current !is PurchaseHistoryActivity) driver.press("BACK") }
        driver.keys(newCard("1") + " ENTER 5 0 0 ENTER RIGHT ENTER")
        assertEquals(100000, account.balance)
        // the history reloads with the refill, and the payment methods keep the focus
        assertTrue("Пополнить счёт" in driver.focused())
        assertEquals(listOf("411111******1111"), account.cards.values.map { it["card_number"] })
        // the card was bound by BindBankCardService, which the refill scheduled and WorkManager ran to its end
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(driver.app).getWorkInfosByTag(BindBankCardService::class.java.name).get().single().state)
        // Payments opened again: Пополнить счёт offers the saved card
        driver.keys("BACK ENTER RIGHT DOWN ENTER")
        assertTrue(driver.current is ChooseCardActivity)
        driver.keys("ENTER ENTER ENTER 2 0 0 ENTER RIGHT ENTER")
        assertEquals(120000, account.balance)
        assertTrue(driver.texts().containsAll(listOf("200 ₽", "Пополнение счёта", "Карта Visa")))
        driver.keys("RIGHT DOWN DOWN DOWN ENTER")
        assertTrue(driver.texts().containsAll(listOf("411111******1111", "Удалить")))
        driver.press("ENTER")
        assertTrue(account.cards.isEmpty())
    }

    /** Пополнить счёт, then the new card's number, expiry and CVV, and Пополнить, which asks for the amount. */
    private fun newCard(last: String) = "RIGHT DOWN ENTER LEFT UP ENTER 4 1 1 1 1 1 1 1 1 1 1 1 1 1 1 $last " +
        "ENTER DOWN ENTER 1 2 3 0 ENTER RIGHT ENTER 1 2 3 ENTER RIGHT UP ENTER"
}
