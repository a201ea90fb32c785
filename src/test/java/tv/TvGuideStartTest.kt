package tv

import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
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
        downTo(driver, "Список каналов")
        for (key in "ENTER UP UP DOWN ENTER".split(" ")) driver.press(key)
        assertTrue(driver.texts().contains("Cartoons on Toon Stub"))
        // The programme list, left of the channel list.
        downTo(driver, "Список каналов")
        driver.press("LEFT").press("ENTER")
        val player = driver.current as TvPlayerActivity
        assertTrue(player.supportFragmentManager.fragments.any { it is EpgSelectorFragment })
        // Typed digits open that channel; channel up the next one.
        driver.press("BACK").press("1")
        assertTrue(driver.texts().contains("News hour on First Stub"))
        driver.press("CHANNEL_UP")
        assertTrue(driver.texts().contains("Cartoons on Toon Stub"))
    }

    /** DOWN shows the controls, then moves to their row of actions (which shows once the controls are up), where the programme list is left of the channel list. */
    private fun downTo(driver: AppDriver, action: String) {
        repeat(6) { if (!driver.focused().contains(action) && !driver.focused().contains("Телепрограмма")) driver.press("DOWN") }
        if (driver.focused().contains("Телепрограмма")) driver.press("RIGHT")
        assertTrue(driver.focused().contains(action))
    }
}
