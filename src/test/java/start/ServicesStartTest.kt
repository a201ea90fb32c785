package start

import com.tordaria.zabava.ui.service.details.ServiceDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import ru.rt.video.app.tv.R
import stubs.backend.BackendRule

/** Services management on My: the stand-in's services, a service's details, and its subscription from the balance. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ServicesStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun servicesListOpensTheDetailsWhoseSubscriptionTheSignatureCheckRefuses() {
        rule.signIn("79000000001")
        val driver = AppDriver().launch()
        listOf("DOWN", "DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.texts().containsAll(listOf("Basic", "Premium")))
        listOf("DOWN", "RIGHT", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.current is ServiceDetailsActivity)
        // its composition lists its channel and its film, from the stand-in's catalogue
        assertTrue(driver.texts().containsAll(listOf("Premium", "Cinema Stub HD", "Night Harbour", "Подключить за 299 ₽ в месяц")))
        // its composition's filter lists each group's header before its entries, in the service's order
        driver.press("RIGHT").press("ENTER")
        val filters = driver.texts().dropWhile { it != "Все жанры" }
        assertEquals(listOf("Все жанры", "Каналы", "Cinema", "Фильмы", "Drama", "Comedy"), filters)
        driver.press("BACK").press("LEFT")
        // The host's certificate is not the maker's: paid from the balance, the app refuses the purchase and the account keeps its money.
        driver.press("ENTER").press("ENTER")
        assertEquals(driver.app.getString(R.string.purchase_app_is_cracked), ShadowToast.getTextOfLatestToast())
        val account = rule.backend.account("79000000001")!!
        assertFalse("service:2" in account.purchased)
        assertEquals(50000, account.balance)
    }
}
