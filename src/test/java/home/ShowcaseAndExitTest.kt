package home

import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import com.tordaria.zabava.ui.mediaitem.list.MediaItemListActivity
import com.tordaria.zabava.ui.service.details.ServiceDetailsActivity
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import start.AppDriver
import stubs.backend.BackendRule

/** The showcase's cards and its full list, the guest's "My" cards and the exit, in one start. The screens they open are other areas'. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShowcaseAndExitTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun cardsOpenTheirScreensAndBackAsksBeforeTheAppEnds() {
        val driver = AppDriver().apply {
            unopened = setOf(MediaItemDetailsActivity::class.java, AuthorizationActivity::class.java, TvPlayerActivity::class.java, ServiceDetailsActivity::class.java)
        }.launch()
        // the first film of the home showcase opens its details
        driver.press("RIGHT").press("ENTER")
        assertEquals(MediaItemDetailsActivity::class.java.name, driver.started.last().component?.className)
        assertEquals(101, driver.started.last().getIntExtra("EXTRA_MEDIA_ITEM_ID", 0))
        // the row's last card, "watch all", opens its full list
        repeat(4) { driver.press("RIGHT") }
        assertTrue(driver.focused().endsWith("Смотреть все"))
        driver.press("ENTER")
        assertEquals(MediaItemListActivity::class.java.name, driver.started.last().component?.className)
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("The Long Road", "Free Afternoon")))
        // a channel card opens its player, a service card its details
        driver.press("BACK").press("DOWN").press("ENTER")
        assertEquals(TvPlayerActivity::class.java.name, driver.started.last().component?.className)
        driver.press("DOWN").press("ENTER")
        assertEquals(ServiceDetailsActivity::class.java.name, driver.started.last().component?.className)
        // a guest's "My collection" asks for login first
        driver.press("BACK").press("DOWN").press("DOWN").press("DOWN").press("RIGHT").press("ENTER")
        assertEquals(AuthorizationActivity::class.java.name, driver.started.last().component?.className)
        // Help (My, second row) turns its "ask on exit" switch on; BACK leaves Help, then My for the menu
        "DOWN RIGHT RIGHT RIGHT RIGHT RIGHT ENTER DOWN DOWN DOWN DOWN DOWN".split(" ").forEach { driver.press(it) }
        assertTrue(driver.focused().endsWith("Спрашивать при выходе"))
        driver.press("ENTER").press("BACK").press("BACK")
        // BACK on the menu asks; "Отмена" stays
        driver.press("BACK")
        assertTrue(driver.focused().endsWith("Выйти"))
        assertTrue(driver.texts().containsAll(listOf("Выйти из приложения?", "Выйти", "Отмена")))
        driver.press("DOWN").press("ENTER")
        assertFalse(driver.texts().contains("Выйти из приложения?"))
        assertTrue(driver.current is MainActivity && !driver.current.isFinishing)
        // "Выйти" ends the app
        driver.press("BACK")
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            assertThrows(SecurityException::class.java) { driver.press("ENTER") }
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(null)
        }
    }
}
