/*
 * Drives the developer row's billing test screen with remote keys, with developer mode on. The
 * first ENTER on the purchase screen shows one toast and leaves the bought-token field empty. The
 * test then takes the BillingStandIn that the app's BillingManager delegates to and grants the
 * product. A second ENTER then shows that product's token, and the product appears in the purchase
 * list.
 */
package start

import android.widget.TextView
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.developer.purchase.view.PurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import ru.rt.video.app.billing.BillingManager
import stubs.backend.BackendRule
import stubs.billing.BillingStandIn

/** The billing test screen of the developer row, against the billing stand-in: unpaid till this test grants the product. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class TestBillingTest {
    @get:Rule val rule = BackendRule()

    init {
        // This runs when JUnit constructs the test, which is before the rule's before() and before
        // launch(), so the app starts in developer mode.
        StartCommand.developerMode()
    }

    @Test
    fun aPurchaseEndsUnpaidAndOnceGrantedIsBought() {
        val driver = AppDriver().launch()
        "DOWN DOWN DOWN DOWN ENTER RIGHT RIGHT RIGHT RIGHT RIGHT RIGHT ENTER".split(" ").forEach { driver.press(it) }
        assertTrue(driver.current is PurchaseActivity)
        driver.press("ENTER")
        // Exactly one toast appears, and the token stays empty because nothing has been granted
        // yet.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("", driver.current.findViewById<TextView>(R.id.boughtProductToken)!!.text.toString())
        // the app's billing manager hands its calls to the stand-in; this test grants the product
        val manager = (driver.app as TvApplication).tvAppComponent.billingFeatureProvider.getBillingManager()
        (BillingManager::class.java.getDeclaredField("\$\$delegate_0").apply { isAccessible = true }.get(manager) as BillingStandIn)
            .grant("com.tordaria.media.item")
        // The same key is pressed on the same screen, now with the grant in place.
        driver.press("ENTER")
        // The token is "token-" followed by the granted product id.
        assertEquals("token-com.tordaria.media.item", driver.current.findViewById<TextView>(R.id.boughtProductToken)!!.text.toString())
        // lines() splits the list text into one entry per line, so the id has to match a whole
        // line.
        assertTrue(driver.current.findViewById<TextView>(R.id.purchaseList)!!.text.lines().contains("com.tordaria.media.item"))
    }
}
