package start

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import com.tordaria.zabava.ui.playback.VodPlayerActivity
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment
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
 * Buying from a film's details: the buy action asks to confirm a purchase from the balance, which Отмена closes and the
 * signature check refuses; a new card's form shows the price; by Google Play it ends unpaid with the billing error, till the test grants the Play product: then the film is
 * bought, its kept ticket is confirmed (PurchaseSyncService), and it plays. The purchase options list the film's purchase and its subscription in tabs.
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
        driver.press("RIGHT").press("ENTER").buy()
        // The account chose no default payment method: the app asks, the balance first
        assertTrue(driver.texts().containsAll(listOf("Лицевой счёт", "Банковская карта", "Google Play")))
        driver.press("ENTER")
        assertTrue(driver.texts().containsAll(listOf("The Long Road", "Подтвердить", "Отмена")))
        // Отмена closes the confirm step over the details, whose actions take the selection back
        driver.press("DOWN").press("ENTER")
        assertTrue(driver.current is MediaItemDetailsActivity && "Подтвердить" !in driver.texts())
        // a new card's form names the film's price, which has no period, and buys by its button
        driver.buy().press("DOWN").press("ENTER")
        assertTrue(driver.texts().containsAll(listOf("99 ₽", driver.app.getString(R.string.buy_content))))
        driver.press("BACK").buy().press("ENTER")
        // The host's certificate is not the maker's: the app refuses the purchase and the account keeps its money.
        driver.press("ENTER")
        assertEquals(driver.app.getString(R.string.purchase_app_is_cracked), ShadowToast.getTextOfLatestToast())
        // Google Play: the order is made at the stand-in, and Play's billing, which this host lacks, leaves it unpaid
        driver.buy().toGooglePlay().press("ENTER")
        assertEquals(listOf("wait_payment"), rule.backend.tickets.values.filter { it.key == "media_item:101" }.map { it.status })
        assertEquals(driver.app.getString(R.string.billing_unknown_error), ShadowToast.getTextOfLatestToast())
        assertEquals(50000, account.balance)
        assertTrue(account.purchased.isEmpty())
        // once this test grants the film's Play product, Play pays, the stand-in settles the order and the film plays
        // (each screen's start runs a Play flow, which would use the grant up: so it comes just before Google Play's ENTER)
        driver.buy().toGooglePlay()
        val manager = (driver.app as TvApplication).tvAppComponent.billingFeatureProvider.getBillingManager()
        (BillingManager::class.java.getDeclaredField("\$\$delegate_0").apply { isAccessible = true }.get(manager) as BillingStandIn).grant("media_item_101")
        driver.press("ENTER")
        // Play's answer and the ticket's confirm come on threads of their own
        val bought = { driver.texts().containsAll(listOf("Куплено", "Смотреть")) && "media_item:101" in account.purchased }
        for (i in 1..10) if (!bought()) driver.settle()
        assertEquals(listOf("wait_payment", "successful"), rule.backend.tickets.values.filter { it.key == "media_item:101" }.map { it.status })
        assertTrue("${driver.texts()} ${account.purchased}", bought())
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(driver.app).getWorkInfosByTag(PurchaseSyncService::class.java.name).get().single().state)
        // the looping trailer's controls (two rows) hold the focus: DOWN leads out of them to Watch
        repeat(5) { if ("Смотреть" !in driver.focused()) driver.press("DOWN") }
        driver.press("ENTER")
        val player = ((driver.current as VodPlayerActivity).supportFragmentManager.findFragmentByTag("TvVideoFragment") as VodPlayerFragment).playerGlue
        for (i in 1..20) if (!player.isPlaying) driver.settle()
        assertTrue(player.isPlaying)
        assertEquals(50000, account.balance)
        // BACK first hides the player's, then the trailer's controls
        driver.backToMain().backToMain()
        listOf("RIGHT", "RIGHT", "ENTER").forEach { driver.press(it) }
        repeat(5) { if ("lb_action_button" !in driver.focused()) driver.press("DOWN") }
        listOf("RIGHT", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.current is PurchaseOptionsActivity)
        assertTrue(driver.texts().containsAll(listOf("Покупка", "Подписка", "Night Harbour", "149 ₽")))
        driver.press("RIGHT")
        assertTrue(driver.texts().containsAll(listOf("Premium", "299 ₽")))
    }
}

/** ENTER on the buy action: DOWN leads to it out of the details trailer's controls, which may hold the focus or first show on a key. */
private fun AppDriver.buy(): AppDriver = apply { repeat(6) { if ("Купить за" !in focused()) press("DOWN") } }.press("ENTER")

/** Google Play in the question how to pay, below the balance and the bank card. */
private fun AppDriver.toGooglePlay(): AppDriver = apply { repeat(3) { if ("Google Play" !in focused()) press("DOWN") } }
