package tv

import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import start.AppDriver
import stubs.backend.BackendRule

/**
 * The TV guide: ENTER on a channel opens its live player, which loads the channel's current programme; the
 * player switches channels by number, by channel down and from its channel list, and shows the programme list.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class TvGuideStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun enterOnAChannelOpensItsPlayerWhichSwitchesChannels() {
        val driver = AppDriver().launch()
        driver.press("DOWN").press("RIGHT").press("DOWN").press("ENTER")
        assertTrue(driver.current is TvPlayerActivity)
        assertTrue(ShadowToast.getTextOfLatestToast() == null)
        // The controls' channel list: the second channel.
        driver.enterOnControl("Список каналов") { opened<ChannelSelectorFragment>(driver) }
        for (key in "UP UP DOWN ENTER".split(" ")) driver.press(key)
        assertTrue(driver.texts().contains("Cartoons on Toon Stub"))
        // The programme list, left of the channel list.
        driver.enterOnControl("Телепрограмма") { opened<EpgSelectorFragment>(driver) }
        // Typed digits open that channel, a second after the last digit; channel up the next one.
        driver.press("BACK").press("1").switched()
        assertTrue(driver.texts().contains("News hour on First Stub"))
        driver.press("CHANNEL_UP").switched()
        assertTrue(driver.texts().contains("Cartoons on Toon Stub"))
    }

    private fun AppDriver.switched() = apply { Thread.sleep(1000) }.settle()

    private inline fun <reified T> opened(driver: AppDriver) = (driver.current as TvPlayerActivity).supportFragmentManager.fragments.any { it is T }
}

/** The live player's row of actions, left to right, as far as the tests go. */
private val controlsRow = listOf("Телепрограмма", "Список каналов", "в избранное")

/**
 * ENTER on [action] of the live player's controls: DOWN shows them, then moves to their row of actions (which shows once the
 * controls are up), and RIGHT or LEFT along it. The controls hide after a few idle seconds, and the next key then only shows
 * them again: so the keys go on until [done].
 */
internal fun AppDriver.enterOnControl(action: String, done: () -> Boolean) {
    val target = controlsRow.indexOf(action)
    repeat(12) {
        if (done()) return
        val at = controlsRow.indexOfFirst { it in focused() }
        press(when { at == target -> "ENTER"; at < 0 -> "DOWN"; at < target -> "RIGHT"; else -> "LEFT" })
    }
    assertTrue(focused(), done())
}
