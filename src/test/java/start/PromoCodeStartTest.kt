package start

import android.view.View
import android.widget.EditText
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.settings.SettingsActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.vod.tv.R
import stubs.backend.BackendRule

/** My's promo-code screen moves between its field and actions, and once left takes no more keys; a promo code from the settings: an
 * unknown one is refused with the message, the stand-in's one gives its service, the app restarts and shows the server's panel. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PromoCodeStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun anUnknownPromoCodeIsRefusedAndAKnownOneGivesItsService() {
        rule.signIn("79000000001")
        val account = rule.backend.account("79000000001")!!
        val d = AppDriver().launch()
        "DOWN DOWN DOWN RIGHT DOWN RIGHT RIGHT ENTER RIGHT".split(" ").forEach { d.press(it) }
        assertTrue(d.root.findViewById<View>(com.tordaria.zabava.tv.R.id.guidedactions_list)!!.hasFocus())
        d.press("LEFT")
        assertTrue(d.root.findFocus() is EditText)
        "BACK LEFT RIGHT RIGHT RIGHT ENTER ENTER W R O N G ENTER UP ENTER".split(" ").forEach { d.press(it) }
        assertTrue(d.current is SettingsActivity)
        assertTrue(d.texts().containsAll(listOf(d.app.getString(R.string.promocode_activation), d.app.getString(R.string.server_unknown_error_try_again_later))))
        assertFalse("service:2" in account.purchased)

        "DEL DEL DEL DEL DEL P R E M I U M 3 0 ENTER UP ENTER".split(" ").forEach { d.press(it) }
        assertTrue("service:2" in account.purchased)
        assertTrue(d.current is MainActivity)
        // the restarted app shows the server's message about the service as its panel
        assertTrue(d.texts().containsAll(listOf("Промокод активирован", "Услуга подключена")))
    }
}
