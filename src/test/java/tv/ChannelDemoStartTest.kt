package tv

import android.graphics.Rect
import android.view.View
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.ui.tvcard.demo.view.BuyChannelFragment
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.vod.tv.R
import start.AppDriver
import stubs.backend.BackendRule

/**
 * A channel of a service the account hasn't bought (Cinema Stub HD, under the guide's Cinema tab) opens its timed demo with the service's
 * offer; once the account's demo time is spent, the channel offers to buy it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ChannelDemoStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aChannelNotBoughtPlaysItsDemoThenOffersToBuy() {
        rule.signIn("79000000001")
        val driver = AppDriver().launch()
        // The guide's Cinema theme tab lists only the cinema channel.
        for (key in "DOWN RIGHT RIGHT RIGHT".split(" ")) driver.press(key)
        assertTrue(driver.texts().contains("003") && !driver.texts().contains("001"))
        driver.press("DOWN").press("ENTER")
        val player = driver.current as TvPlayerActivity
        assertTrue(player.supportFragmentManager.fragments.any { it is TvChannelDemoFragment })
        // the demo's timer starts at 5:00 and counts down while the channel plays
        assertTrue(driver.texts().contains("Подключить за 299 ₽ в месяц") && driver.texts().any { it.matches(Regex("[45]:[0-5][0-9]")) })
        fun rect(id: Int) = Rect().also { player.findViewById<View>(id)!!.getGlobalVisibleRect(it) }
        assertFalse(Rect.intersects(rect(R.id.purchaseBuyBtn), rect(R.id.previewTimer)))
        // The viewer has watched the demo's five minutes: the channel, typed again, offers the service.
        rule.backend.account("79000000001")!!.previewUsed = 300
        // each number is taken a second after its last digit
        driver.press("1").apply { Thread.sleep(1000) }.settle().press("3").apply { Thread.sleep(1000) }.settle()
        assertTrue(player.supportFragmentManager.fragments.any { it is BuyChannelFragment })
    }
}
