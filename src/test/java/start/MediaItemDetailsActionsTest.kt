package start

import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import com.tordaria.zabava.ui.playback.VodPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendRule

/** Signed in: an item not bought offers its price, which goes to billing; a bought one says so and offers
 * Watch, which opens the player; the trailer plays the preview; Favourite adds and removes at the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MediaItemDetailsActionsTest {
    @get:Rule val rule = BackendRule()

    private fun AppDriver.keys(vararg keys: String) = apply { keys.forEach { press(it) } }

    @Test
    fun detailsActionsAct() {
        val account = rule.signIn("79000000001").account
        account.purchased += "media_item:101"
        val driver = AppDriver().launch()

        // Night Harbour is sold, and comes with a service that the account lacks: its price goes to billing,
        // which, paid from the balance, refuses a rebuilt app
        driver.keys("RIGHT", "RIGHT", "RIGHT", "ENTER")
        var texts = driver.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Трейлер: Night Harbour", "Купить за 149 ₽")))
        assertFalse(texts.contains("Смотреть"))
        driver.keys("DOWN", "ENTER", "ENTER", "ENTER")
        assertEquals("Покупка недоступна: приложение изменено", ShadowToast.getTextOfLatestToast())

        // The Long Road is bought
        driver.backToMain().keys("LEFT", "LEFT", "ENTER")
        assertTrue(driver.current is MediaItemDetailsActivity)
        texts = driver.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("The Long Road", "Куплено", "Смотреть")) && "Купить за 99 ₽" !in texts)

        // the stand-in answers on its own thread
        fun favourite(expected: Boolean): Boolean {
            repeat(10) { if (account.favorites.contains("media_item/101") != expected) driver.settle() }
            return account.favorites.contains("media_item/101")
        }
        driver.keys("DOWN", "RIGHT", "ENTER")
        assertTrue(favourite(true))
        // the focus is back on Watch
        driver.keys("RIGHT")
        assertEquals("UiKitButton id=lb_action_button Убрать из избранного", driver.focused())
        driver.keys("ENTER")
        assertFalse(favourite(false))

        // the looping trailer's own controls may have taken the focus: DOWN gives it back to the first action, Watch
        if ("Смотреть" !in driver.focused()) driver.keys("DOWN")
        driver.keys("ENTER")
        assertTrue(driver.current is VodPlayerActivity)
    }
}
