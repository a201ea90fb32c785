package start

import android.widget.TextView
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
import stubs.backend.BackendRule

/** The billing test screen of the developer row, against the billing stand-in that nobody granted a purchase. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class TestBillingTest {
    @get:Rule val rule = BackendRule()

    init {
        StartCommand.developerMode()
    }

    @Test
    fun aPurchaseEndsUnpaid() {
        val driver = AppDriver().launch()
        "DOWN DOWN DOWN DOWN ENTER RIGHT RIGHT RIGHT RIGHT RIGHT RIGHT ENTER".split(" ").forEach { driver.press(it) }
        assertTrue(driver.current is PurchaseActivity)
        driver.press("ENTER")
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("", driver.current.findViewById<TextView>(R.id.boughtProductToken)!!.text.toString())
    }
}
