package start

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.ui.purchase.purchaseoptions.PurchaseOptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import ru.rt.video.app.billing.BillingManager
import ru.rt.video.app.billing.service.PurchaseSyncService
import ru.rt.video.app.tv.R
import stubs.backend.BackendRule
import stubs.billing.BillingStandIn

/**
 * Buying from a film's details: the buy action asks to confirm a purchase from the balance, which the signature check
 * refuses; the purchase options list the film's purchase and its subscription in tabs. An account that pays by Google
 * Play buys the film there, and the app confirms the kept Play ticket with the server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PurchasesStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun buyFromTheBalanceIsRefusedThePurchaseOptionsListBothWaysAndAGooglePlayPurchaseIsConfirmed() {
        rule.signIn("79000000001")
        val account = rule.backend.account("79000000001")!!
        val driver = AppDriver().launch()
        listOf("RIGHT", "ENTER", "DOWN", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.texts().containsAll(listOf("The Long Road", "Подтвердить", "Отмена")))
        // The host's certificate is not the maker's: the app refuses the purchase and the account keeps its money.
        driver.press("ENTER")
        assertEquals(driver.app.getString(R.string.purchase_app_is_cracked), ShadowToast.getTextOfLatestToast())
        assertEquals(50000, account.balance)
        assertTrue(account.purchased.isEmpty())
        driver.backToMain()
        listOf("RIGHT", "RIGHT", "ENTER", "DOWN", "RIGHT", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.current is PurchaseOptionsActivity)
        assertTrue(driver.texts().containsAll(listOf("Покупка", "Подписка", "Night Harbour", "149 ₽")))
        driver.press("RIGHT")
        assertTrue(driver.texts().containsAll(listOf("Premium", "299 ₽")))
        // the operator lets the account pay by Google Play: the film's Play product, which this test grants (each screen's
        // start runs a Play flow, so just before its buy action), is bought; the app keeps its ticket, schedules
        // PurchaseSyncService and confirms the ticket, which the stand-in completes
        rule.backend.payByGooglePlay("79000000001")
        driver.backToMain()
        listOf("LEFT", "LEFT", "ENTER", "DOWN").forEach { driver.press(it) }
        val manager = (driver.app as TvApplication).tvAppComponent.billingFeatureProvider.getBillingManager()
        (BillingManager::class.java.getDeclaredField("\$\$delegate_0").apply { isAccessible = true }.get(manager) as BillingStandIn).grant("media_item.101")
        driver.press("ENTER")
        assertEquals(setOf("media_item:101"), account.purchased)
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(driver.app).getWorkInfosByTag(PurchaseSyncService::class.java.name).get().single().state)
    }
}
